/*
 * Sets up the lucky block, its block entity type, its item, a recipe serializer and the luck data
 * component that the item and the block both read. The properties are built in declaration order
 * when the object first loads. onInitialize then puts them into the game registries and adds the
 * item to a creative tab. It also loads the luck tables once, registers reward handling, and
 * rebuilds the Pokémon pool on every server start and every datapack reload.
 */
package net.peltenix.luckycobblemon

import com.mojang.serialization.Codec
import net.peltenix.luckycobblemon.loot.LuckTables
import net.peltenix.luckycobblemon.loot.LuckyBlockRewardHandler
import net.peltenix.luckycobblemon.loot.PokemonPool
import net.peltenix.luckycobblemon.recipe.LuckCraftingRecipe
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents
import net.fabricmc.fabric.api.`object`.builder.v1.block.entity.FabricBlockEntityTypeBuilder
import net.minecraft.class_1792
import net.minecraft.class_1866
import net.minecraft.class_2378
import net.minecraft.class_2498
import net.minecraft.class_2591
import net.minecraft.class_2960
import net.minecraft.class_3620
import net.minecraft.class_4970
import net.minecraft.class_7706
import net.minecraft.class_7923
import net.minecraft.class_9135
import net.minecraft.class_9331
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LuckyCobblemon : ModInitializer {

    const val MOD_ID = "luckycobblemon"
    val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    // Sistema de Luck: -100 a +100
    const val LUCK_MIN = -100
    const val LUCK_MAX = 100

    // DataComponent para guardar o luck no ItemStack
    val LUCK_COMPONENT: class_9331<Int> = class_2378.method_10230(
        class_7923.field_49658,
        id("luck"),
        class_9331.method_57873<Int>()
            .method_57881(Codec.INT)
            .method_57882(class_9135.field_49675)
            .method_57880()
    )

    // Configurações do bloco
    val LUCKY_COBBLEMON_BLOCK: LuckyCobblemonBlock = run {
        val settings = class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16020)
            .method_9629(0.0f, 0.8f)
            .method_9626(class_2498.field_11547)
            .method_42327()
            .method_22488()
        LuckyCobblemonBlock(settings)
    }

    /**
     * Built from the block, so it must stay declared after LUCKY_COBBLEMON_BLOCK. Kotlin
     * initializes object properties from top to bottom, and moving this line up would hand the
     * builder a block that is still null.
     */
    val LUCKY_BLOCK_ENTITY_TYPE: class_2591<LuckyBlockEntity> =
        FabricBlockEntityTypeBuilder.create(
            ::LuckyBlockEntity,
            LUCKY_COBBLEMON_BLOCK
        ).build()

    /**
     * The item places LUCKY_COBBLEMON_BLOCK, so it also depends on the block being declared above
     * it.
     */
    val LUCKY_COBBLEMON_BLOCK_ITEM: LuckyBlockItem =
        LuckyBlockItem(LUCKY_COBBLEMON_BLOCK, class_1792.class_1793())

    val LUCK_CRAFTING_SERIALIZER: class_1866<LuckCraftingRecipe> =
        class_1866(::LuckCraftingRecipe)

    /**
     * Puts every id under MOD_ID, so id("luck") gives luckycobblemon:luck.
     */
    fun id(path: String): class_2960 = class_2960.method_60655(MOD_ID, path)

    override fun onInitialize() {
        // Registrar bloco, block entity, item e serializer da receita
        class_2378.method_10230(class_7923.field_41175, id("lucky_cobblemon_block"), LUCKY_COBBLEMON_BLOCK)
        // The block, the block entity type and the item share the path lucky_cobblemon_block,
        // which works because each one goes into a different registry.
        class_2378.method_10230(class_7923.field_41181, id("lucky_cobblemon_block"), LUCKY_BLOCK_ENTITY_TYPE)
        class_2378.method_10230(class_7923.field_41178, id("lucky_cobblemon_block"), LUCKY_COBBLEMON_BLOCK_ITEM)
        class_2378.method_10230(class_7923.field_41189, id("luck_crafting"), LUCK_CRAFTING_SERIALIZER)

        // Adicionar ao grupo do criativo
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register { entries ->
            entries.method_45421(LUCKY_COBBLEMON_BLOCK_ITEM)
        }

        // Carregar tabelas de loot
        LuckTables.load()

        // Registrar recompensas do bloco
        LuckyBlockRewardHandler.register()

        // Construir pool de Pokémon quando o servidor iniciar e ao recarregar datapacks
        ServerLifecycleEvents.SERVER_STARTED.register { PokemonPool.build() }
        // Rebuilding after a datapack reload keeps the pool in step with the reloaded data, while
        // SERVER_STARTED covers the first build.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register { _, _, _ -> PokemonPool.build() }

        LOGGER.info("Lucky Cobblemon inicializado.")
    }
}
