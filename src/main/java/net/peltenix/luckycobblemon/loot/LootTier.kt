/*
 * Groups a list of loot entries under a string tier id.
 */
package net.peltenix.luckycobblemon.loot

data class LootTier(
    val id: String,
    val entries: List<LootEntry>,
)
