/*
 * Holds a loot table's Pokémon chance curve, tier weight curve and tiers, each defaulting to
 * empty.
 */
package net.peltenix.luckycobblemon.loot

internal data class LootTableFile(
    val pokemonChanceCurve: List<ChanceCurvePoint> = emptyList(),
    val tierWeightCurve: List<TierWeightCurvePoint> = emptyList(),
    val tiers: List<LootTier> = emptyList(),
)
