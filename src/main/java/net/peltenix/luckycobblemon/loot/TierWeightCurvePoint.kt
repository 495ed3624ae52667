/*
 * Pairs a luck value with weights keyed by tier id.
 */
package net.peltenix.luckycobblemon.loot

internal data class TierWeightCurvePoint(val luck: Int, val weights: Map<String, Double>)
