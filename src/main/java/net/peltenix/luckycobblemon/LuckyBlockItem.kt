/*
 * Adds a stack's luck to its item tooltip as a signed percentage, coloured by its sign, using the
 * value held in the luck data component.
 */
package net.peltenix.luckycobblemon

import net.minecraft.class_124
import net.minecraft.class_1747
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_2248
import net.minecraft.class_2561

class LuckyBlockItem(block: class_2248, settings: class_1792.class_1793) : class_1747(block, settings) {

    override fun method_7851(stack: class_1799, context: class_1792.class_9635, tooltip: MutableList<class_2561>, type: class_1836) {
        super.method_7851(stack, context, tooltip, type)

        // A stack without the component reads as 0, which takes the neutral colour branch below.
        val luck = stack.method_57825(LuckyCobblemon.LUCK_COMPONENT, 0)
        // Only positive values get an explicit plus, because negative values already print their
        // minus: 25 gives "+25%", -40 gives "-40%" and 0 gives "0%".
        val prefix = if (luck > 0) "+" else ""
        val color = when {
            luck > 0 -> class_124.field_1060
            luck < 0 -> class_124.field_1061
            else -> class_124.field_1080
        }

        tooltip.add(
            class_2561.method_43469("item.luckycobblemon.lucky_cobblemon_block.luck", "$prefix$luck%")
                .method_27692(color)
        )
    }
}
