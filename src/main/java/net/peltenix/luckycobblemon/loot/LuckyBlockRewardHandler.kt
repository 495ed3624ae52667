/*
 * Grants the lucky block's reward on the server after a player breaks it. The block entity's luck
 * value, or 0 without one, picks a roll from LuckTables. Pokémon entries run a spawnpokemonat
 * command one block above the broken block. Legendary, mythical and ultra beast entries also get a
 * chat message and particles. Item entries drop a stack at the same spot. register must be called
 * so the listener is hooked into the break event.
 */
package net.peltenix.luckycobblemon.loot

import net.peltenix.luckycobblemon.LuckyBlockEntity
import net.peltenix.luckycobblemon.LuckyCobblemon
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents
import net.minecraft.class_124
import net.minecraft.class_1542
import net.minecraft.class_1799
import net.minecraft.class_243
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_7923

/**
 * Reage à quebra do Lucky Cobblemon Block. O jogador recebe um drop no
 * próprio bloco e é avisado no chat quando Pokémon lendários, míticos ou
 * Ultra Beasts aparecem.
 */
object LuckyBlockRewardHandler {

	fun register() {
		// The event runs after the block is gone, but it still passes the block entity, so the
		// luck value can be read.
		PlayerBlockBreakEvents.AFTER.register { world, player, pos, state, blockEntity ->
			if (state.method_26204() != LuckyCobblemon.LUCKY_COBBLEMON_BLOCK) return@register
			// If the world or player is not of the server type, the handler returns without giving
			// a reward.
			val serverWorld = world as? class_3218 ?: return@register
			val serverPlayer = player as? class_3222 ?: return@register

			// A missing block entity, or one of another class, counts as luck 0.
			val luck = (blockEntity as? LuckyBlockEntity)?.luck ?: 0
			// A null roll means no loot entry fits this luck; it is logged and nothing drops.
			val roll = LuckTables.roll(luck) ?: run {
				LuckyCobblemon.LOGGER.warn("Lucky Cobblemon: nenhuma entrada de loot configurada (luck=$luck).")
				return@register
			}

			grantReward(serverWorld, serverPlayer, pos.method_10263(), pos.method_10264(), pos.method_10260(), roll)
		}
	}

	private fun grantReward(world: class_3218, player: class_3222, x: Int, y: Int, z: Int, roll: LootRoll) {
		val entry = roll.entry
		when (entry.type) {
			"pokemon" -> {
				// A fixed species on the entry wins. Otherwise a random species is taken from the
				// rolled tier's pool. An empty or unknown tier is logged and the method returns
				// before spawning.
				val species = entry.species ?: PokemonPool.randomFrom(roll.tierId) ?: run {
					LuckyCobblemon.LOGGER.warn("Lucky Cobblemon: pool de Pokémon vazio para a faixa '${roll.tierId}'.")
					return
				}
				// The range is inclusive, so min 5 and max 10 gives a level from 5 to 10. If max
				// is not above min, min is used.
				val level = if (entry.maxLevel > entry.minLevel)
					(entry.minLevel..entry.maxLevel).random()
				else entry.minLevel
				// Math.random is in [0,1), so shinyChance 0 is never shiny and 1 is always shiny.
				val isShiny = Math.random() < entry.shinyChance
				// O Pokémon é criado pelo comando spawnpokemonat, executado
				// com permissão máxima e em silêncio na posição do bloco.
				val shinyArg = if (isShiny) " shiny=true" else ""
				// Example: "pikachu level=12 shiny=true".
				val propertiesString = "$species level=$level$shinyArg"
				// The source sits at the centre of the block's top face, while the command gets
				// the integer coordinates with y+1.
				val commandSource = world.method_8503().method_3739()
					.method_9206(4)
					.method_9227(world)
					.method_9208(class_243(x + 0.5, y + 1.0, z + 0.5))
					.method_9217()
				world.method_8503().method_3734().method_44252(
					commandSource,
					"spawnpokemonat $x ${y + 1} $z $propertiesString"
				)

				// Only the first matching flag counts, so an entry flagged both legendary and
				// mythical is announced as legendary.
				when {
					entry.legendary -> {
						announceRareSpawn(player, species, "LENDÁRIO", class_124.field_1065)
						spawnCelebrationParticles(world, x, y, z, "legendary")
					}
					entry.mythical -> {
						announceRareSpawn(player, species, "MÍTICO", class_124.field_1076)
						spawnCelebrationParticles(world, x, y, z, "mythical")
					}
					entry.ultraBeast -> {
						announceRareSpawn(player, species, "ULTRA BEAST", class_124.field_1075)
						spawnCelebrationParticles(world, x, y, z, "ultra_beast")
					}
				}
			}
			"item" -> {
				// An entry with no item id gives nothing. The id is parsed as a namespaced
				// identifier, and the count comes from rollCount.
				val itemId = entry.item ?: return
				val itemStack = class_1799(
					class_7923.field_41178.method_10223(class_2960.method_60654(itemId)),
					entry.rollCount()
				)
				// The stack drops at the centre of the block's top face.
				val drop = class_1542(world, x + 0.5, y + 1.0, z + 0.5, itemStack)
				world.method_8649(drop)
			}
			else -> LuckyCobblemon.LOGGER.warn("Lucky Cobblemon: tipo de entrada de loot desconhecido: ${entry.type}")
		}
	}

	/**
	 * Mensagem ao jogador: texto em [color] com emoji brilhante e a espécie
	 * em negrito.
	 */
	private fun announceRareSpawn(player: class_3222, species: String, label: String, color: class_124) {
		// Only the first character is upper-cased, so "pikachu" becomes "Pikachu".
		val formattedSpecies = species.replaceFirstChar { it.uppercase() }
		val announcement = class_2561.method_43470("✨ ").method_27692(color)
			.method_10852(class_2561.method_43470("Sua Lucky Cobblemon Block liberou um Pokémon $label: ").method_27692(color))
			.method_10852(class_2561.method_43470(formattedSpecies).method_27695(color, class_124.field_1067))
			.method_10852(class_2561.method_43470("! ✨").method_27692(color))
		// `overlay = false` → aparece no chat, não na action bar.
		player.method_7353(announcement, false)
	}

	/**
	 * An unknown kind spawns no particles.
	 */
	private fun spawnCelebrationParticles(world: class_3218, x: Int, y: Int, z: Int, kind: String) {
		val cx = x + 0.5
		// The particles are centred 1.2 blocks above the block's base.
		val cy = y + 1.2
		val cz = z + 0.5
		when (kind) {
			"legendary" -> {
				world.method_14199(class_2398.field_11220, cx, cy, cz, 60, 0.6, 0.8, 0.6, 0.2)
				world.method_14199(class_2398.field_11248, cx, cy, cz, 30, 0.5, 0.6, 0.5, 0.15)
			}
			"mythical" -> {
				world.method_14199(class_2398.field_11214, cx, cy, cz, 60, 0.5, 0.7, 0.5, 0.3)
				world.method_14199(class_2398.field_11215, cx, cy, cz, 40, 0.6, 0.8, 0.6, 0.5)
			}
			"ultra_beast" -> {
				world.method_14199(class_2398.field_23190, cx, cy, cz, 60, 0.5, 0.7, 0.5, 0.3)
				world.method_14199(class_2398.field_29644, cx, cy, cz, 30, 0.5, 0.6, 0.5, 0.2)
			}
		}
	}
}
