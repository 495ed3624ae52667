// Stand-in for Fabric Loader: the host sets the game's config folder.
package net.fabricmc.loader.api

import java.nio.file.Path

class FabricLoader private constructor() {
    var configDir: Path = Path.of("config")

    companion object {
        private val instance = FabricLoader()

        fun getInstance() = instance
    }
}
