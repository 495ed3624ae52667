// Stand-in for Fabric API's server lifecycle events.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.MinecraftServer

object ServerLifecycleEvents {
    val SERVER_STARTED = Event<(MinecraftServer) -> Unit>()

    // (server, resourceManager, success)
    val END_DATA_PACK_RELOAD = Event<(MinecraftServer, Any?, Boolean) -> Unit>()
}
