// Stand-in for Fabric API's Event: it keeps its listeners so that the host can fire them.
package net.fabricmc.fabric.api.event

class Event<T> {
    val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }
}
