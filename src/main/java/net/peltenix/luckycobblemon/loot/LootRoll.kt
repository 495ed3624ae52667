/*
 * Pairs a chosen loot entry with the id of its tier.
 */
package net.peltenix.luckycobblemon.loot

data class LootRoll(
    val tierId: String,
    val entry: LootEntry,
)
