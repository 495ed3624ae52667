package net.peltenix.luckycobblemon.loot

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.pokemon.Species

import net.peltenix.luckycobblemon.LuckyCobblemon

/**
 * Pools de espécies agrupadas por faixa de raridade natural do Cobblemon —
 * `legendary`, `mythical` e `ultra_beast` vêm dos labels de cada espécie; o
 * resto (`common`/`uncommon`/`rare`) é inferido pela soma de Base Stat Total.
 */
object PokemonPool {

	/**
	 * Keys are the tier ids randomFrom accepts; insertion order sets the log order.
	 */
	private val buckets: Map<String, MutableList<String>> = linkedMapOf(
		"common" to mutableListOf(),
		"uncommon" to mutableListOf(),
		"rare" to mutableListOf(),
		"legendary" to mutableListOf(),
		"ultra_beast" to mutableListOf(),
		"mythical" to mutableListOf()
	)

	fun build() {
		// Clearing first keeps a repeat build from duplicating species.
		buckets.values.forEach { it.clear() }
		for (species in PokemonSpecies.implemented) {
			buckets[bucketFor(species)]?.add(showdownId(species))
		}
		LuckyCobblemon.LOGGER.info(
			"Lucky Cobblemon: pool de espécies do Cobblemon carregado (${buckets.entries.joinToString { "${it.key}=${it.value.size}" }})."
		)
	}

	/**
	 * Null for an unknown tier id or an empty bucket.
	 */
	fun randomFrom(bucketId: String): String? = buckets[bucketId]?.randomOrNull()

	private fun bucketFor(species: Species): String {
		val labels = species.labels
		// Label precedence is mythical, then legendary, then ultra_beast.
		return when {
			"mythical" in labels -> "mythical"
			"legendary" in labels -> "legendary"
			"ultra_beast" in labels -> "ultra_beast"
			else -> {
				val bst = species.baseStats.values.sum()
				when {
					// Totals 319 and below are common, 320–459 uncommon, 460 and above rare.
					bst < COMMON_MAX_BST -> "common"
					bst < UNCOMMON_MAX_BST -> "uncommon"
					else -> "rare"
				}
			}
		}
	}

	/**
	 * ID no padrão do Showdown, usado no comando de spawn: tudo em
	 * minúsculas e só com letras e dígitos.
	 */
	private fun showdownId(species: Species): String =
		species.name.lowercase().filter { it.isLetterOrDigit() }

	private const val COMMON_MAX_BST = 320
	private const val UNCOMMON_MAX_BST = 460
}
