package net.peltenix.luckycobblemon

import example.*
import net.minecraft.*
import net.peltenix.luckycobblemon.loot.LuckTables
import java.nio.file.Files

// The mod started once per test run, as the example host starts it, in a temporary game folder.
val config = Files.createTempDirectory("game").also { start(it) }.resolve("config/luckycobblemon")!!
val writtenAtStart = listOf("loot_table.json", "luck_crafting_table.json").associateWith { Files.readString(config.resolve(it)) }
val luckCrafting = recipe()
val pos = class_2338(1, 64, 1)
const val DIAMOND = """{"type": "item", "item": "minecraft:diamond"}"""

/** Writes the tables given and loads them, the others as shipped; forgets what earlier breaks gave. */
fun tables(loot: String? = null, craft: String? = null) {
    for ((name, text) in listOf("loot_table.json" to loot, "luck_crafting_table.json" to craft)) {
        if (text == null) Files.deleteIfExists(config.resolve(name)) else Files.writeString(config.resolve(name), text)
    }
    LuckTables.load()
    server.method_3734().executed.clear()
    player.messages.clear()
    world.particles.clear()
    world.spawned.clear()
}

/** Loot tables with one point of tier weights at luck 0. */
fun loot(weights: String, vararg tiers: Pair<String, String>, pokemonChance: Double = 0.75) = """{
    "pokemonChanceCurve": [{"luck": 0, "value": $pokemonChance}],
    "tierWeightCurve": [{"luck": 0, "weights": $weights}],
    "tiers": [${tiers.joinToString { (id, entries) -> """{"id": "$id", "entries": [$entries]}""" }}]}"""

fun lucky(luck: Int) = class_1799(LuckyCobblemon.LUCKY_COBBLEMON_BLOCK_ITEM).apply { method_57379(LuckyCobblemon.LUCK_COMPONENT, luck) }

fun luck(stack: class_1799?) = stack!!.method_57825(LuckyCobblemon.LUCK_COMPONENT, 0)

fun breakLucky() {
    place(lucky(0), pos, class_2350.field_11043)
    breakBlock(pos)
}
