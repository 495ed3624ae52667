// Stand-in for Cobblemon's Species: its name, labels and base stats (stat -> value).
package com.cobblemon.mod.common.pokemon

class Species(val name: String, val labels: Set<String>, val baseStats: Map<String, Int>)
