// Stand-in for Fabric Loader's main entrypoint interface.
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
