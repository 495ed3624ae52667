/*
 * Reads the loot tiers, two luck curves and the crafting luck deltas from JSON files in the config
 * directory, then draws one loot result for a given luck. load must run first: until then every
 * table is empty, so roll and craftingDelta return null. roll clamps the luck and interpolates a
 * weight for each tier. It then picks a tier by weight and chooses between its pokemon and item
 * entries using an interpolated chance. Last, it picks one entry by integer weight. Each load call
 * replaces all four tables.
 */
package net.peltenix.luckycobblemon.loot

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.peltenix.luckycobblemon.LuckyCobblemon
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_7923
import java.nio.file.Files
import java.nio.file.Path
import kotlin.random.Random

/**
 * Carregador e motor das tabelas de sorte: lê os tiers de loot, as curvas de chance de Pokémon e de
 * peso por tier, e os deltas de sorte dos itens de crafting; depois sorteia o loot conforme a sorte.
 *
 * Os JSONs ficam em `config/luckycobblemon/` (copiados dos defaults se ausentes).
 */
object LuckTables {

    private val gson = Gson()

    /**
     * Read by craftingDelta and roll, and reassigned only by load.
     */
    private var craftingDeltas: Map<class_2960, Int> = emptyMap()
    private var tiers: List<LootTier> = emptyList()
    private var pokemonChanceCurve: List<ChanceCurvePoint> = emptyList()
    private var tierWeightCurve: List<TierWeightCurvePoint> = emptyList()

    fun load() {
        val configDir = FabricLoader.getInstance().configDir.resolve("luckycobblemon").also { Files.createDirectories(it) }

        val lootFile = configDir.resolve("loot_table.json")
        val craftFile = configDir.resolve("luck_crafting_table.json")
        // Defaults are copied before reading, so a fresh config directory gets the bundled files
        // and the reads below can find them.
        copyDefaultIfMissing("loot_table.json", lootFile)
        copyDefaultIfMissing("luck_crafting_table.json", craftFile)

        val file = Files.newBufferedReader(lootFile).use { gson.fromJson(it, LootTableFile::class.java) }
        tiers = file.tiers
        // Both curves are sorted ascending by luck because the interpolation helpers treat the
        // first and last points as the luck extremes.
        pokemonChanceCurve = file.pokemonChanceCurve.sortedBy { it.luck }
        tierWeightCurve = file.tierWeightCurve.sortedBy { it.luck }

        val craftType = object : TypeToken<Map<String, Int>>() {}.type
        val crafts: Map<String, Int> = Files.newBufferedReader(craftFile).use { gson.fromJson(it, craftType) }
        // The string keys become class_2960 values so they can match the key craftingDelta builds
        // from an item. If two strings map to the same key, mapKeys keeps the later one.
        craftingDeltas = crafts.mapKeys { class_2960.method_60654(it.key) }

        LuckyCobblemon.LOGGER.info("Lucky Cobblemon: ${tiers.size} tiers de loot e ${craftingDeltas.size} itens de sorte carregados.")
    }

    /** Delta de sorte de um item, ou null se não é reagente de sorte. */
    fun craftingDelta(item: class_1792): Int? = craftingDeltas[class_7923.field_41178.method_10221(item)]

    fun roll(luck: Int): LootRoll? {
        if (tiers.isEmpty()) return null
        val clampedLuck = luck.coerceIn(LuckyCobblemon.LUCK_MIN, LuckyCobblemon.LUCK_MAX)
        // If tier ids repeat, the last tier with that id wins.
        val byId = tiers.associateBy { it.id }

        val weights = interpolateWeights(tierWeightCurve, clampedLuck)
        // Curve ids that name no loaded tier are dropped, and so are weights of zero or below, so
        // only tiers that can really be picked remain.
        val eligible = weights.mapNotNull { (id, w) -> byId[id]?.let { it to w } }
            .filter { it.second > 0.0 }
        if (eligible.isEmpty()) return null

        val tier = weightedPick(eligible) ?: return null
        if (tier.entries.isEmpty()) return null

        // 0.75 applies only when the pokemon chance curve is empty.
        val pokemonChance = interpolateScalar(pokemonChanceCurve, clampedLuck, 0.75)
        val pokemons = tier.entries.filter { it.type == "pokemon" }
        val items = tier.entries.filter { it.type == "item" }
        // If a tier has entries of only one type, that pool is used whatever the chance is.
        val pool = when {
            pokemons.isEmpty() -> items
            items.isEmpty() -> pokemons
            Random.nextDouble() < pokemonChance -> pokemons
            else -> items
        }
        if (pool.isEmpty()) return null

        val totalWeight = pool.sumOf { it.weight }
        if (totalWeight <= 0) return null
        // With weights 3 and 1, total 4 and pick is in 0..3. A pick of 2 returns the first entry.
        // A pick of 3 goes 3-3=0, which is below 1, so it returns the second.
        var pick = Random.nextInt(0, totalWeight)
        for (entry in pool) {
            if (pick < entry.weight) return LootRoll(tier.id, entry)
            pick -= entry.weight
        }
        // Reached only if the loop finds nothing, for example when some weights are negative.
        return LootRoll(tier.id, pool.last())
    }

    private fun weightedPick(eligible: List<Pair<LootTier, Double>>): LootTier? {
        val total = eligible.sumOf { it.second }
        if (total <= 0.0) return null
        // Same cumulative scheme as in roll, using doubles.
        var pick = Random.nextDouble(0.0, total)
        for ((tier, weight) in eligible) {
            if (pick < weight) return tier
            pick -= weight
        }
        return eligible.last().first
    }

    /** Interpolação linear na curva (ordenada por sorte), com clamp nos extremos. */
    private fun interpolateScalar(points: List<ChanceCurvePoint>, luck: Int, default: Double): Double {
        if (points.isEmpty()) return default
        if (luck <= points.first().luck) return points.first().value
        if (luck >= points.last().luck) return points.last().value
        for (i in 0 until points.lastIndex) {
            val a = points[i]; val b = points[i + 1]
            if (luck in a.luck..b.luck) {
                // With points (0, 0.5) and (10, 1.0), luck 4 gives t=0.4 and a result of
                // 0.5+0.5*0.4=0.7.
                val t = (luck - a.luck).toDouble() / (b.luck - a.luck)
                return a.value + (b.value - a.value) * t
            }
        }
        return points.last().value
    }

    /** Interpola o peso de cada tier; tiers ausentes num ponto da curva valem 0. */
    private fun interpolateWeights(points: List<TierWeightCurvePoint>, luck: Int): Map<String, Double> {
        if (points.isEmpty()) return emptyMap()
        // Every point is expanded to the union of all tier ids, with missing ones counted as 0.
        // For example, {common:10} and {rare:10} at the midpoint give common 5 and rare 5.
        val keys = points.flatMap { it.weights.keys }.toSet()
        if (luck <= points.first().luck) return points.first().weightsAt(keys)
        if (luck >= points.last().luck) return points.last().weightsAt(keys)
        for (i in 0 until points.lastIndex) {
            val a = points[i]; val b = points[i + 1]
            if (luck in a.luck..b.luck) {
                val t = (luck - a.luck).toDouble() / (b.luck - a.luck)
                val wa = a.weightsAt(keys); val wb = b.weightsAt(keys)
                return keys.associateWith { (wa.getValue(it) + (wb.getValue(it) - wa.getValue(it)) * t) }
            }
        }
        return points.last().weightsAt(keys)
    }

    // ---- helpers ----

    private fun TierWeightCurvePoint.weightsAt(keys: Set<String>): Map<String, Double> =
        keys.associateWith { (weights[it] ?: 0.0) }

    private fun copyDefaultIfMissing(resourceName: String, target: Path) {
        if (Files.exists(target)) return
        // If the bundled default resource is absent, nothing is copied and the target stays
        // missing.
        val stream = LuckTables::class.java.classLoader.getResourceAsStream("luckycobblemon/config_defaults/$resourceName") ?: return
        stream.use { Files.copy(it, target) }
    }
}
