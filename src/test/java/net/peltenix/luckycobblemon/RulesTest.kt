/*
 * Checks the edge rules of luck and loot through the same shared host. It covers clamping, which
 * grids the crafting recipe accepts, each way a break can give nothing, how tiers and entry kinds
 * are picked, and how an entry's fields shape a pokemon spawn and an item count. Each check that
 * reads the tables first rewrites them with tables().
 */
package net.peltenix.luckycobblemon

import example.*
import net.peltenix.luckycobblemon.loot.LootEntry
import net.peltenix.luckycobblemon.loot.LuckTables
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class RulesTest {
    /**
     * A pokemon entry with no species, levels or flags.
     */
    private val pokemon = """{"type": "pokemon"}"""

    @Test
    fun `luck is clamped to -100 to 100 in crafting and in rolls`() {
        tables()
        // 95 plus the golden apple's delta passes 100 and stops there; -90 with the poisonous
        // potato stops at -100.
        assertEquals(100, luck(craft(luckCrafting, lucky(95), item("minecraft:golden_apple"))))
        assertEquals(-100, luck(craft(luckCrafting, lucky(-90), item("minecraft:poisonous_potato"))))
        // Points out of order, and past the range: luck beyond it rolls as at its bound.
        val curve = listOf(1000 to "over", 100 to "high", -100 to "low", -1000 to "under")
        tables(loot = """{"tierWeightCurve": [${curve.joinToString { (luck, id) -> """{"luck": $luck, "weights": {"$id": 1}}""" }}],
            "tiers": [${curve.joinToString { """{"id": "${it.second}", "entries": [$DIAMOND]}""" }}]}""")
        // A luck of 1000 rolls as 100, which lands on the high point, so the over point is never
        // reached; -1000 likewise gives low.
        assertEquals("high", LuckTables.roll(1000)!!.tierId)
        assertEquals("low", LuckTables.roll(-1000)!!.tierId)
    }

    @Test
    fun `only the lucky block with exactly one listed item matches`() {
        tables()
        val apple = item("minecraft:golden_apple")
        // A lone block, two listed items, an unlisted item and a second lucky block each fail to
        // match, so craft gives null.
        assertNull(craft(luckCrafting, lucky(0)))
        assertNull(craft(luckCrafting, lucky(0), apple, apple))
        assertNull(craft(luckCrafting, lucky(0), item("minecraft:bread")))
        assertNull(craft(luckCrafting, lucky(0), lucky(0)))
    }

    @Test
    fun `a break gives nothing without tiers, tier weight, entries, entry weight, known type or pool`() {
        // Each table fails at one step: no tiers, a zero tier weight, a tier with no entries, a
        // zero entry weight, entries without a known type, and a pokemon entry in a tier t that no
        // species pool fills.
        for (table in listOf(
            "{}",
            loot("""{"t": 0}""", "t" to DIAMOND),
            loot("""{"t": 1}""", "t" to ""),
            loot("""{"t": 1}""", "t" to """{"type": "item", "item": "minecraft:diamond", "weight": 0}"""),
            loot("""{"t": 1}""", "t" to """{"item": "minecraft:diamond"}, {"type": "egg", "item": "minecraft:diamond"}"""),
            loot("""{"t": 1}""", "t" to pokemon),
        )) {
            tables(loot = table)
            breakLucky()
            // tables() empties the records on each turn, so any drop or command here comes from
            // this table alone. The table text is passed as the failure message.
            assertTrue(world.spawned.isEmpty() && server.method_3734().executed.isEmpty(), table)
        }
    }

    @Test
    fun `tiers come from the curve's known ids, and entries from the one kind a tier holds`() {
        // ghost carries most of the weight but is not a tier, so only t is drawn. Although the
        // pokemon chance is 1, t holds only items, so every roll gives the diamond.
        tables(loot = loot("""{"ghost": 1000, "t": 1}""", "t" to DIAMOND, pokemonChance = 1.0))
        repeat(20) { assertEquals(LootEntry("item", item = "minecraft:diamond"), LuckTables.roll(0)?.entry) }
        // The reverse case: the pokemon chance is 0, yet common holds only a pokemon entry.
        tables(loot = loot("""{"common": 1}""", "common" to pokemon, pokemonChance = 0.0))
        assertEquals("pokemon", LuckTables.roll(0)?.entry?.type)
    }

    @Test
    fun `an entry's species, levels, shininess and first flag shape the spawn`() {
        // Because minLevel is above maxLevel, the level is minLevel, 20. shinyChance 1 makes the
        // spawn shiny, and with both flags set the message announces legendary.
        val entry = """{"type": "pokemon", "species": "pikachu", "minLevel": 20, "maxLevel": 10, "shinyChance": 1.0,
            "legendary": true, "mythical": true}"""
        tables(loot = loot("""{"mythical": 1}""", "mythical" to entry))
        breakLucky()
        assertEquals("spawnpokemonat 1 65 1 pikachu level=20 shiny=true", server.method_3734().executed.single().second)
        // Only the start of the message is checked, up to the species name.
        assertTrue(show(player.messages.single()).startsWith("[gold]✨ [gold]Sua Lucky Cobblemon Block liberou um Pokémon LENDÁRIO: [gold, bold]Pikachu"))
    }

    @Test
    fun `rollCount draws within both bounds inclusive, else gives the fixed count`() {
        // 200 draws between 2 and 4 must hit every value, both ends included.
        assertEquals(setOf(2, 3, 4), List(200) { LootEntry("item", countMin = 2, countMax = 4).rollCount() }.toSet())
        // When min is above max, or only one bound is set, count is used as it stands.
        assertEquals(7, LootEntry("item", count = 7, countMin = 4, countMax = 2).rollCount())
        assertEquals(7, LootEntry("item", count = 7, countMin = 4).rollCount())
    }
}
