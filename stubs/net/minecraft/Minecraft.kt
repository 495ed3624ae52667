// Stand-in for Minecraft 1.21.1 (intermediary names): only the members that the mod and the example
// host call, doing their plain work. The real game is not rebuilt here.
@file:Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package net.minecraft

import com.mojang.serialization.Codec
import net.minecraft.server.MinecraftServer

enum class class_124(private val id: String) {
    field_1060("green"), field_1061("red"), field_1080("gray"), field_1065("gold"),
    field_1076("light_purple"), field_1075("aqua"), field_1067("bold");

    /**
     * Gives the name here; Minecraft's Formatting gives its section-sign code instead.
     */
    override fun toString() = id
}

open class class_1309

class class_1542(world: class_1937, val x: Double, val y: Double, val z: Double, val stack: class_1799)

open class class_1747(val block: class_2248, settings: class_1792.class_1793) : class_1792(settings)

class class_1750(private val playerFacing: class_2350) {
    fun method_8042() = playerFacing
}

open class class_1792(settings: class_1793) {
    class class_1793
    interface class_9635

    open fun method_7851(stack: class_1799, context: class_9635, tooltip: MutableList<class_2561>, type: class_1836) {}
}

class class_1799(private val item: class_1792, val count: Int = 1) {
    private val components = mutableMapOf<class_9331<*>, Any?>()

    fun <T> method_57825(type: class_9331<T>, fallback: T): T = (components[type] ?: fallback) as T
    fun <T> method_57379(type: class_9331<T>, value: T) { components[type] = value }
    fun method_46651(count: Int) = class_1799(item, count).also { it.components += components }
    fun method_7960() = count <= 0
    fun method_31574(item: class_1792) = this.item == item
    fun method_7909() = item
}

interface class_1836

abstract class class_1852(category: class_7710) {
    abstract fun method_8115(input: class_9694, world: class_1937): Boolean
    abstract fun method_8116(input: class_9694, lookup: class_7225.class_7874): class_1799
    abstract fun method_8110(registries: class_7225.class_7874): class_1799
    abstract fun method_8113(width: Int, height: Int): Boolean
    abstract fun method_8119(): class_1865<*>
}

interface class_1865<T : class_1852>

class class_1866<T : class_1852>(val factory: (class_7710) -> T) : class_1865<T>

open class class_1937 {
    val blockStates = mutableMapOf<class_2338, class_2680>()
    val blockEntities = mutableMapOf<class_2338, class_2586>()

    fun method_8321(pos: class_2338) = blockEntities[pos]
}

open class class_2248(settings: class_4970.class_2251) {
    protected val field_10647: class_2689<class_2248, class_2680>
    private var defaultState: class_2680

    init {
        val builder = class_2689.class_2690<class_2248, class_2680>()
        method_9515(builder)
        field_10647 = class_2689(class_2680(this, builder.properties.associateWith { it.values.first() }))
        defaultState = field_10647.method_11664()
    }

    protected fun method_9590(state: class_2680) { defaultState = state }
    fun method_9564() = defaultState
    protected open fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {}
    open fun method_9605(ctx: class_1750): class_2680? = defaultState
    open fun method_9567(world: class_1937, pos: class_2338, state: class_2680, placer: class_1309?, stack: class_1799) {}
}

data class class_2338(private val x: Int, private val y: Int, private val z: Int) {
    fun method_10263() = x
    fun method_10264() = y
    fun method_10260() = z
}

interface class_2343 {
    fun method_10123(pos: class_2338, state: class_2680): class_2586?
}

/**
 * Only the four horizontal directions exist in this stub; Minecraft's Direction also has down and
 * up, ahead of these.
 */
enum class class_2350(private val id: String) {
    field_11043("north"), field_11035("south"), field_11039("west"), field_11034("east");

    fun method_10153() = entries[ordinal xor 1]
    override fun toString() = id
}

open class class_2378<T>(private val defaultId: class_2960? = null) {
    private val byId = mutableMapOf<class_2960, T>()
    private val ids = mutableMapOf<T, class_2960>()

    /**
     * An unknown id gives the default entry if there is one, else throws here; Minecraft's
     * registry gives null instead.
     */
    fun method_10223(id: class_2960): T = byId[id] ?: byId.getValue(defaultId ?: id)
    fun method_10221(entry: T): class_2960 = ids[entry] ?: defaultId!!

    companion object {
        fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, entry: T): T {
            registry.byId[id] = entry
            registry.ids[entry] = id
            return entry
        }
    }
}

enum class class_2398(private val id: String) {
    field_11220("totem_of_undying"), field_11248("firework"), field_11214("portal"),
    field_11215("enchant"), field_23190("reverse_portal"), field_29644("electric_spark");

    override fun toString() = id
}

data class class_243(val x: Double, val y: Double, val z: Double)

class class_2487 {
    private val ints = mutableMapOf<String, Int>()

    fun method_10550(key: String) = ints[key] ?: 0
    fun method_10569(key: String, value: Int) { ints[key] = value }
}

class class_2498 {
    companion object { val field_11547 = class_2498() }
}

class class_2561 private constructor(val content: String, val args: List<Any>, val translatable: Boolean) {
    val formatting = mutableListOf<class_124>()
    val siblings = mutableListOf<class_2561>()

    fun method_27692(formatting: class_124) = apply { this.formatting += formatting }
    fun method_27695(vararg formatting: class_124) = apply { this.formatting += formatting }
    fun method_10852(text: class_2561) = apply { siblings += text }

    companion object {
        fun method_43470(string: String) = class_2561(string, emptyList(), false)
        fun method_43469(key: String, vararg args: Any) = class_2561(key, args.toList(), true)
    }
}

abstract class class_2586(type: class_2591<*>, pos: class_2338, state: class_2680) {
    protected open fun method_11014(nbt: class_2487, registries: class_7225.class_7874) {}
    protected open fun method_11007(nbt: class_2487, registries: class_7225.class_7874) {}
    /**
     * Does nothing here; Minecraft's markDirty marks the block entity's chunk as changed.
     */
    fun method_5431() {}

    // What the game does when it saves and loads the world.
    fun createNbt(registries: class_7225.class_7874) = class_2487().also { method_11007(it, registries) }
    fun read(nbt: class_2487, registries: class_7225.class_7874) = method_11014(nbt, registries)
}

class class_2591<T : class_2586>

class class_2680(private val block: class_2248, val values: Map<class_2769<*>, Any?>) {
    fun method_26204() = block
    /**
     * Any value is accepted here, even one outside the property's values; Minecraft throws for
     * such a value.
     */
    fun <T> method_11657(property: class_2769<T>, value: T): class_2680 {
        require(property in values) { "${property.name} is not a property of this block" }
        return class_2680(block, values + (property to value))
    }
}

class class_2689<O, S>(private val defaultState: S) {
    fun method_11664() = defaultState

    class class_2690<O, S> {
        val properties = mutableListOf<class_2769<*>>()
        fun method_11667(vararg properties: class_2769<*>) = apply { this.properties += properties }
    }
}

object class_2741 {
    val field_12481 = class_2769("facing", class_2350.entries)
}

class class_2769<T>(val name: String, val values: List<T>)

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        /**
         * Characters are not checked here, while Minecraft rejects an invalid id with an
         * exception.
         */
        fun method_60654(id: String) = if (':' in id) class_2960(id.substringBefore(':'), id.substringAfter(':')) else class_2960("minecraft", id)
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
    }
}

class class_3218(private val server: MinecraftServer) : class_1937() {
    val spawned = mutableListOf<class_1542>()
    val particles = mutableListOf<Pair<class_2398, Int>>()

    fun method_8503() = server
    fun method_8649(entity: class_1542) = spawned.add(entity)
    /**
     * Only the particle kind and count are kept here; position, spread and speed are ignored,
     * where Minecraft sends them to nearby players.
     */
    fun method_14199(particle: class_2398, x: Double, y: Double, z: Double, count: Int, dx: Double, dy: Double, dz: Double, speed: Double) {
        particles += particle to count
    }
}

class class_3222 : class_1309() {
    val messages = mutableListOf<class_2561>()

    /**
     * An overlay message, which Minecraft shows above the hotbar, is dropped here.
     */
    fun method_7353(message: class_2561, overlay: Boolean) { if (!overlay) messages += message }
}

class class_3620 {
    companion object { val field_16020 = class_3620() }
}

open class class_4970 {
    class class_2251 {
        fun method_31710(color: class_3620) = this
        fun method_9629(hardness: Float, resistance: Float) = this
        fun method_9626(sounds: class_2498) = this
        fun method_42327() = this
        fun method_22488() = this

        companion object { fun method_9637() = class_2251() }
    }
}

interface class_7225 {
    interface class_7874
}

object class_7706 {
    val field_40195 = class_2960.method_60654("building_blocks")
}

enum class class_7710 { MISC }

object class_7923 {
    val field_41175 = class_2378<class_2248>()
    val field_41178 = class_2378<class_1792>(class_2960.method_60654("air"))
    val field_41181 = class_2378<class_2591<*>>()
    val field_41189 = class_2378<class_1865<*>>()
    val field_49658 = class_2378<class_9331<*>>()
}

object class_9135 {
    val field_49675 = Any()
}

class class_9331<T> {
    class class_9332<T> {
        fun method_57881(codec: Codec<T>) = this
        fun method_57882(packetCodec: Any) = this
        fun method_57880() = class_9331<T>()
    }

    companion object { fun <T> method_57873() = class_9332<T>() }
}

class class_9694(private val stacks: List<class_1799>) {
    fun method_59989() = stacks
}

// ServerCommandSource and CommandManager, as MinecraftServer hands them out.
data class class_2168(val level: Int, val world: class_3218?, val position: class_243?, val silent: Boolean) {
    fun method_9206(level: Int) = copy(level = level)
    fun method_9227(world: class_3218) = copy(world = world)
    fun method_9208(position: class_243) = copy(position = position)
    fun method_9217() = copy(silent = true)
}

class class_2170 {
    // Cobblemon's commands are not rebuilt: each command is recorded with its source.
    val executed = mutableListOf<Pair<class_2168, String>>()

    fun method_44252(source: class_2168, command: String) { executed += source to command }
}
