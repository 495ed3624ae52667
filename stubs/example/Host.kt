// Example host: plays the part of a Minecraft 1.21.1 server with Fabric and Cobblemon, which can't
// run here. It loads the mod from fabric.mod.json as Fabric does, gives it the game's content, then
// crafts, places and breaks the lucky block and prints what comes of it. Not part of the mod's jar.
package example

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.pokemon.Species
import com.google.gson.Gson
import com.google.gson.JsonObject
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import net.peltenix.luckycobblemon.LuckyBlockEntity
import net.peltenix.luckycobblemon.LuckyCobblemon
import java.nio.file.Files
import java.nio.file.Path

val server = MinecraftServer()
val world = class_3218(server)
val player = class_3222()
val lookup = object : class_7225.class_7874 {}
private val gson = Gson()

private fun json(resource: String) =
    gson.fromJson(class_3218::class.java.getResource("/$resource")!!.readText(), JsonObject::class.java)

private val lang = json("assets/luckycobblemon/lang/en_us.json")

fun species(name: String, vararg stats: Int, labels: Set<String> = emptySet()) =
    Species(name, labels, listOf("hp", "attack", "defence", "special_attack", "special_defence", "speed").zip(stats.toList()).toMap())

/** Config folder, the mod's main entrypoints, then the game's items and species, and the server start. */
fun start(gameDir: Path, items: List<String> = emptyList()) {
    FabricLoader.getInstance().configDir = gameDir.resolve("config")
    for (entrypoint in json("fabric.mod.json")["entrypoints"].asJsonObject["main"].asJsonArray) {
        val name = if (entrypoint.isJsonObject) entrypoint.asJsonObject["value"].asString else entrypoint.asString
        // A Kotlin object, as Fabric Language Kotlin runs it: its INSTANCE.
        (Class.forName(name).getField("INSTANCE").get(null) as ModInitializer).onInitialize()
    }
    // The vanilla items that the config tables name, and those asked for.
    val tables = Files.list(gameDir.resolve("config/luckycobblemon")).use { files -> files.toList().joinToString { Files.readString(it) } }
    val ids = Regex("minecraft:[a-z0-9_]+").findAll(tables).map { it.value } + "minecraft:air" + items
    for (id in ids.distinct()) class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), class_1792(class_1792.class_1793()))
    PokemonSpecies.implemented += listOf(
        species("Caterpie", 45, 30, 35, 20, 20, 45),
        species("Pikachu", 35, 55, 40, 50, 50, 90),
        species("Mr. Mime", 40, 45, 65, 100, 120, 90),
        species("Mewtwo", 106, 110, 90, 154, 90, 130, labels = setOf("legendary")),
        species("Mew", 100, 100, 100, 100, 100, 100, labels = setOf("mythical")),
        species("Nihilego", 109, 53, 47, 127, 131, 103, labels = setOf("ultra_beast")),
    )
    ServerLifecycleEvents.SERVER_STARTED.listeners.forEach { it(server) }
}

/** A stack of the item registered under this id. */
fun item(id: String, count: Int = 1) = class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(id)), count)

fun buildingBlocks() = FabricItemGroupEntries().also { entries ->
    ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).listeners.forEach { it(entries) }
}.items

/** The recipe as the game's recipe manager makes it from its JSON. */
fun recipe(): class_1852 {
    val recipe = json("data/luckycobblemon/recipe/luck_crafting.json")
    val serializer = class_7923.field_41189.method_10223(class_2960.method_60654(recipe["type"].asString)) as class_1866<*>
    return serializer.factory(class_7710.valueOf(recipe["category"].asString.uppercase()))
}

/** The crafted stack, or null when no recipe matches the grid. */
fun craft(recipe: class_1852, vararg grid: class_1799): class_1799? {
    val input = class_9694(grid.toList())
    return if (recipe.method_8115(input, world)) recipe.method_8116(input, lookup) else null
}

fun tooltip(stack: class_1799) = mutableListOf<class_2561>().also {
    stack.method_7909().method_7851(stack, object : class_1792.class_9635 {}, it, object : class_1836 {})
}

/** A text as the game shows it, each part after its formatting. */
fun show(text: class_2561): String {
    val content = if (text.translatable) lang[text.content].asString.format(*text.args.toTypedArray()) else text.content
    return "${text.formatting}$content" + text.siblings.joinToString("") { show(it) }
}

fun place(stack: class_1799, pos: class_2338, playerFacing: class_2350): class_2680 {
    val block = (stack.method_7909() as class_1747).block
    val state = block.method_9605(class_1750(playerFacing))!!
    world.blockStates[pos] = state
    (block as? class_2343)?.method_10123(pos, state)?.let { world.blockEntities[pos] = it }
    block.method_9567(world, pos, state, player, stack)
    return state
}

fun breakBlock(pos: class_2338) {
    val state = world.blockStates.remove(pos)!!
    val blockEntity = world.blockEntities.remove(pos)
    PlayerBlockBreakEvents.AFTER.listeners.forEach { it(world, player, pos, state, blockEntity) }
}

fun main(args: Array<String>) {
    val items = args.drop(1)
    start(Path.of(args.firstOrNull() ?: "run"), items)
    var lucky = class_1799(buildingBlocks().single())
    println("Building Blocks tab: ${class_7923.field_41178.method_10221(lucky.method_7909())}")
    val recipe = recipe()
    for (id in items) {
        val crafted = craft(recipe, lucky, item(id))
        if (crafted == null) {
            println("lucky block + $id: no recipe matches")
        } else {
            lucky = crafted
            println("lucky block + $id: luck ${lucky.method_57825(LuckyCobblemon.LUCK_COMPONENT, 0)}")
        }
    }
    tooltip(lucky).forEach { println("tooltip: ${show(it)}") }

    val pos = class_2338(0, 64, -1)
    val state = place(lucky, pos, class_2350.field_11043)
    println("placed at 0 64 -1 by a player facing north: facing ${state.values[class_2741.field_12481]}, " +
        "block entity luck ${(world.method_8321(pos) as? LuckyBlockEntity)?.luck}")

    println("broken:")
    breakBlock(pos)
    for ((source, command) in server.method_3734().executed) println("  command at ${source.position?.run { "$x $y $z" }}: $command")
    player.messages.forEach { println("  chat: ${show(it)}") }
    for ((particle, count) in world.particles) println("  particles: $count $particle")
    for (drop in world.spawned) println("  drop: ${drop.stack.count} ${class_7923.field_41178.method_10221(drop.stack.method_7909())} at ${drop.x} ${drop.y} ${drop.z}")
}
