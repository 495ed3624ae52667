/*
 * Holds one weighted loot entry's settings, with Pokémon and item fields, and picks a stack count
 * for it.
 */
package net.peltenix.luckycobblemon.loot

import kotlin.random.Random

data class LootEntry(
    val type: String = "",
    val species: String? = null,
    val minLevel: Int = 5,
    val maxLevel: Int = 15,
    val shinyChance: Double = 0.0,
    val legendary: Boolean = false,
    val mythical: Boolean = false,
    val ultraBeast: Boolean = false,
    val item: String? = null,
    val count: Int = 1,
    val countMin: Int? = null,
    val countMax: Int? = null,
    val weight: Int = 1,
) {
    fun rollCount(): Int {
        val min = countMin
        val max = countMax
        // A random count is used only when both bounds are set and max is not below min; for
        // example, 2 and 4 give 2, 3 or 4, but 5 and 3 fall back to count.
        return if (min != null && max != null && max >= min) {
            Random.nextInt(min, max + 1)
        } else {
            count
        }
    }
}
