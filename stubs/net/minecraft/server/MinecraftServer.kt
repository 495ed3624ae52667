// Stand-in for Minecraft's server: it hands out its command source and command manager.
package net.minecraft.server

import net.minecraft.class_2168
import net.minecraft.class_2170

class MinecraftServer {
    private val commandSource = class_2168(0, null, null, false)
    private val commandManager = class_2170()

    fun method_3739() = commandSource
    fun method_3734() = commandManager
}
