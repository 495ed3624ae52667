// Stand-in for Cobblemon's species registry: the host fills it with the species the game has.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.pokemon.Species

object PokemonSpecies {
    val implemented = mutableListOf<Species>()
}
