/*
 * Pairs an integer luck level with a value, one point of a curve.
 */
package net.peltenix.luckycobblemon.loot

internal data class ChanceCurvePoint(
    val luck: Int,
    val value: Double,
)
