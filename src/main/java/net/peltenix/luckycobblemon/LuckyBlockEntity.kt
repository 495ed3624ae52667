/*
 * Holds a per-block luck value and carries it through saved data under the key "Luck". The block
 * sets the value on placement, and the two overrides below read and write that same key, so
 * renaming it in one place alone would lose saved luck.
 */
package net.peltenix.luckycobblemon

import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_7225

class LuckyBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(LuckyCobblemon.LUCKY_BLOCK_ENTITY_TYPE, pos, state) {

    /**
     * Stays 0 until placement or a load sets it.
     */
    var luck: Int = 0

    override fun method_11014(nbt: class_2487, registries: class_7225.class_7874) {
        super.method_11014(nbt, registries)
        luck = nbt.method_10550("Luck")
    }

    override fun method_11007(nbt: class_2487, registries: class_7225.class_7874) {
        super.method_11007(nbt, registries)
        nbt.method_10569("Luck", luck)
    }
}
