/*
 * Defines the lucky block as a block with a horizontal facing that owns a LuckyBlockEntity. Its
 * facing defaults to north, and on placement it is set opposite to the direction the placement
 * context reports. When the block is placed, the luck stored on the item stack is copied into the
 * block's entity.
 */
package net.peltenix.luckycobblemon

import net.minecraft.class_1309
import net.minecraft.class_1750
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2343
import net.minecraft.class_2350
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_4970

class LuckyCobblemonBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {

    init {
        method_9590(
            field_10647.method_11664()
                .method_11657(class_2741.field_12481, class_2350.field_11043)
        )
    }

    /**
     * Adding field_12481 here is what lets init and method_9605 set it, because a state without
     * the property rejects such calls.
     */
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(class_2741.field_12481)
    }

    override fun method_9605(ctx: class_1750): class_2680 {
        return method_9564().method_11657(class_2741.field_12481, ctx.method_8042().method_10153())
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
        return LuckyBlockEntity(pos, state)
    }

    override fun method_9567(world: class_1937, pos: class_2338, state: class_2680, placer: class_1309?, stack: class_1799) {
        super.method_9567(world, pos, state, placer, stack)
        val be = world.method_8321(pos)
        if (be is LuckyBlockEntity) {
            // A stack without the luck component gives 0, and the type check skips the copy if a
            // different entity sits at pos.
            be.luck = stack.method_57825(LuckyCobblemon.LUCK_COMPONENT, 0)
            // Marking the entity as changed ensures that the new luck value gets saved.
            be.method_5431()
        }
    }
}
