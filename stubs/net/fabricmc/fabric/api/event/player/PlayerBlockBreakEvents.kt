// Stand-in for Fabric API's block break events: AFTER gets (world, player, pos, state, blockEntity).
package net.fabricmc.fabric.api.event.player

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_1309
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2586
import net.minecraft.class_2680

object PlayerBlockBreakEvents {
    val AFTER = Event<(class_1937, class_1309, class_2338, class_2680, class_2586?) -> Unit>()
}
