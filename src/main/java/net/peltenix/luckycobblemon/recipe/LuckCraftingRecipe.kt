package net.peltenix.luckycobblemon.recipe

import net.peltenix.luckycobblemon.LuckyCobblemon
import net.peltenix.luckycobblemon.loot.LuckTables
import net.minecraft.class_1799
import net.minecraft.class_1852
import net.minecraft.class_1865
import net.minecraft.class_1937
import net.minecraft.class_7225
import net.minecraft.class_7710
import net.minecraft.class_9694

class LuckCraftingRecipe(category: class_7710) : class_1852(category) {

    // Returns true when the crafting grid has exactly one lucky_cobblemon block plus one item whose
    // +/- luck value is defined in LuckTables.craftingDelta.
    fun matches(input: class_9694, world: class_1937): Boolean {
        val stacks = input.method_59989().filter { !it.method_7960() }
        // Empty slots were dropped, so grids with one item or three or more items never match.
        if (stacks.size != 2) return false
        val luckyStack = stacks.firstOrNull { it.method_31574(LuckyCobblemon.LUCKY_COBBLEMON_BLOCK_ITEM) } ?: return false
        val other = stacks.first { it !== luckyStack }
        return LuckTables.craftingDelta(other.method_7909()) != null
    }

    // Returns a copy of the lucky_cobblemon stack with its luck component adjusted by the catalyst's +/- value.
    fun craft(input: class_9694, lookup: class_7225.class_7874): class_1799 {
        val stacks = input.method_59989().filter { !it.method_7960() }
        // first() throws when no lucky stack is present, so this relies on matches having accepted
        // the same grid.
        val luckyStack = stacks.first { it.method_31574(LuckyCobblemon.LUCKY_COBBLEMON_BLOCK_ITEM) }
        val other = stacks.first { it !== luckyStack }
        // After a successful match the delta is never null; 0 would leave the luck unchanged.
        val delta = LuckTables.craftingDelta(other.method_7909()) ?: 0
        // A stack without the component counts as luck 0.
        val currentLuck = luckyStack.method_57825(LuckyCobblemon.LUCK_COMPONENT, 0)
        // Luck is clamped to the range -100..100, so a current luck of 95 with a delta of +10
        // gives 100, not 105.
        val newLuck = (currentLuck + delta).coerceIn(LuckyCobblemon.LUCK_MIN, LuckyCobblemon.LUCK_MAX)
        val result = luckyStack.method_46651(1)
        result.method_57379(LuckyCobblemon.LUCK_COMPONENT, newLuck)
        return result
    }

    // Returns a single lucky_cobblemon block as the displayed result.
    override fun method_8110(registries: class_7225.class_7874): class_1799 =
        class_1799(LuckyCobblemon.LUCKY_COBBLEMON_BLOCK_ITEM)

    // Returns true if the crafting grid has at least two slots.
    override fun method_8113(width: Int, height: Int): Boolean = width * height >= 2

    // Returns the serializer registered for this recipe type.
    override fun method_8119(): class_1865<*> = LuckyCobblemon.LUCK_CRAFTING_SERIALIZER

    override fun method_8115(input: class_9694, world: class_1937): Boolean = matches(input, world)

    override fun method_8116(input: class_9694, lookup: class_7225.class_7874): class_1799 = craft(input, lookup)
}
