/*
 * Drives the mod through the example host and checks each of its jobs end to end: registration,
 * the config files, luck crafting, the tooltip, placing and saving, and what breaking the block
 * gives. The mod, server, world, player and config folder are started once in Game.kt and shared
 * by every test. Tests that read the recorded commands, chat, particles or drops first call
 * tables(), which reloads the tables and empties those records.
 */
package net.peltenix.luckycobblemon

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import example.*
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.minecraft.*
import net.peltenix.luckycobblemon.loot.LuckTables
import net.peltenix.luckycobblemon.loot.PokemonPool
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.nio.file.Files

class JobsTest {
    @Test
    fun `loading registers the mod's content and adds the block item to Building Blocks`() {
        // The block, its item and its block entity type all share this one id, while the recipe
        // serializer has its own.
        val id = class_2960.method_60654("luckycobblemon:lucky_cobblemon_block")
        assertSame(LuckyCobblemon.LUCKY_COBBLEMON_BLOCK, class_7923.field_41175.method_10223(id))
        assertSame(LuckyCobblemon.LUCKY_COBBLEMON_BLOCK_ITEM, class_7923.field_41178.method_10223(id))
        assertSame(LuckyCobblemon.LUCKY_BLOCK_ENTITY_TYPE, class_7923.field_41181.method_10223(id))
        assertSame(LuckyCobblemon.LUCK_CRAFTING_SERIALIZER, class_7923.field_41189.method_10223(class_2960.method_60654("luckycobblemon:luck_crafting")))
        // Only the mod adds to this tab in the host, so the tab's entries are exactly the lucky
        // block item.
        assertEquals(listOf(LuckyCobblemon.LUCKY_COBBLEMON_BLOCK_ITEM), buildingBlocks())
    }

    @Test
    fun `config defaults are written once, and a file already there is kept and read`() {
        // writtenAtStart was read right after start(), before any test wrote these files, so each
        // file must equal its bundled default exactly.
        for ((name, written) in writtenAtStart) {
            assertEquals(javaClass.getResource("/luckycobblemon/config_defaults/$name")!!.readText(), written)
        }
        // The text written here must still be there after the reload, so an existing file is kept
        // and not overwritten, and its one listed item then gives its delta of 7.
        tables(craft = """{"minecraft:emerald": 7}""")
        assertEquals("""{"minecraft:emerald": 7}""", Files.readString(config.resolve("luck_crafting_table.json")))
        assertEquals(7, LuckTables.craftingDelta(item("minecraft:emerald").method_7909()))
    }

    @Test
    fun `the lucky block crafted with a listed item moves its luck by the item's delta`() {
        tables()
        // Count 0 makes these stacks empty (method_7960). They stand for the grid's blank slots,
        // which the recipe must skip.
        val empty = item("minecraft:air", 0)
        val crafted = craft(luckCrafting, empty, lucky(30), empty, item("minecraft:spider_eye"))
        assertTrue(crafted!!.method_31574(LuckyCobblemon.LUCKY_COBBLEMON_BLOCK_ITEM))
        // Luck goes from 30 to 15, so the shipped table moves luck by -15 for a spider eye.
        assertEquals(15, luck(crafted))
    }

    @Test
    fun `the tooltip shows the luck with its sign and colour`() {
        assertEquals("[green]Luck: +15%", show(tooltip(lucky(15)).single()))
        assertEquals("[red]Luck: -5%", show(tooltip(lucky(-5)).single()))
        assertEquals("[gray]Luck: 0%", show(tooltip(class_1799(LuckyCobblemon.LUCKY_COBBLEMON_BLOCK_ITEM)).single()))
    }

    @Test
    fun `the placed block faces the player and keeps the stack's luck when saved and loaded`() {
        val pos = class_2338(5, 64, 5)
        val state = place(lucky(42), pos, class_2350.field_11034)
        // The player looks east, so the block's facing property is set to the opposite, west.
        assertEquals(class_2350.field_11039, state.values[class_2741.field_12481])
        // Calling createNbt and then read on a fresh entity runs the save and load path through
        // the Luck key.
        val saved = (world.method_8321(pos) as LuckyBlockEntity).createNbt(lookup)
        assertEquals(42, saved.method_10550("Luck"))
        assertEquals(42, LuckyBlockEntity(pos, state).apply { read(saved, lookup) }.luck)
    }

    @Test
    fun `breaking for a legendary entry spawns from the pool one block up and announces it`() {
        // Only the legendary tier has weight, and its one entry is a pokemon flagged legendary
        // with no species. The species therefore comes from the pool's legendary tier, which among
        // the host's species holds only Mewtwo.
        tables(loot = loot("""{"legendary": 1}""", "legendary" to """{"type": "pokemon", "legendary": true}"""))
        breakLucky()
        val (source, command) = server.method_3734().executed.single()
        // The server's own source starts at level 0 with no world or position. The mod raises it
        // to level 4, sets the world, sets the point to the centre of the block above (1, 64, 1
        // gives 1.5, 65, 1.5) and makes it silent.
        assertEquals(class_2168(4, world, class_243(1.5, 65.0, 1.5), true), source)
        // The command uses the broken block's x and z, with y one higher. The entry sets no level,
        // so any level from 5 to 15 is accepted.
        val level = Regex("spawnpokemonat 1 65 1 mewtwo level=(\\d+)").matchEntire(command)!!.groupValues[1]
        assertTrue(level.toInt() in 5..15, command)
        assertEquals("[gold]✨ [gold]Sua Lucky Cobblemon Block liberou um Pokémon LENDÁRIO: [gold, bold]Mewtwo[gold]! ✨", show(player.messages.single()))
        // Only the particle kinds are compared, in order; their counts are recorded but not
        // checked.
        assertEquals(listOf(class_2398.field_11220, class_2398.field_11248), world.particles.map { it.first })
    }

    @Test
    fun `breaking for an item entry with only its id drops one of that item above the block`() {
        tables(loot = loot("""{"t": 1}""", "t" to DIAMOND))
        breakLucky()
        val drop = world.spawned.single()
        // The drop appears at the centre of the block above, the same point a pokemon spawns from.
        assertEquals(listOf(1.5, 65.0, 1.5), listOf(drop.x, drop.y, drop.z))
        assertTrue(drop.stack.method_31574(item("minecraft:diamond").method_7909()))
        assertEquals(1, drop.stack.count)
    }

    @Test
    fun `breaking another block gives nothing`() {
        tables(loot = loot("""{"t": 1}""", "t" to DIAMOND))
        // A plain block's state is put at the same spot. breakBlock removes it and fires the break
        // listeners with no block entity.
        world.blockStates[pos] = class_2248(class_4970.class_2251.method_9637()).method_9564()
        breakBlock(pos)
        assertTrue(world.spawned.isEmpty())
    }

    @Test
    fun `species fall into tiers by labels then base stat total, and a data pack reload rebuilds the pool`() {
        // The host's species list is saved here and restored in finally, and the pool is rebuilt,
        // so later tests still roll from the host's species.
        val game = PokemonSpecies.implemented.toList()
        try {
            PokemonSpecies.implemented.clear()
            // species() zips the stats onto hp first, so a single number is the whole base stat
            // total. 319 and 320 fall on either side of the uncommon bound, and 459 and 460 on
            // either side of the rare bound. The labelled species check that mythical wins over
            // legendary, that legendary wins over ultra_beast, and that ultra_beast alone wins
            // over a total of 700.
            PokemonSpecies.implemented += listOf(
                species("Porygon-Z", 319), species("B", 320), species("C", 459), species("D", 460),
                species("E", 1, labels = setOf("legendary", "mythical")), species("F", 1, labels = setOf("ultra_beast", "legendary")),
                species("G", 700, labels = setOf("ultra_beast")),
            )
            // Fires the reload listeners as a data pack reload would, with no resource manager and
            // success true. This must rebuild the pool from the new list.
            ServerLifecycleEvents.END_DATA_PACK_RELOAD.listeners.forEach { it(server, null, true) }
            val tiers = listOf("common", "uncommon", "rare", "mythical", "legendary", "ultra_beast")
            assertEquals(
                listOf(setOf("porygonz"), setOf("b", "c"), setOf("d"), setOf("e"), setOf("f"), setOf("g")),
                tiers.map { tier -> List(100) { PokemonPool.randomFrom(tier) }.toSet() },
            )
        } finally {
            PokemonSpecies.implemented.clear()
            PokemonSpecies.implemented += game
            PokemonPool.build()
        }
    }
}
