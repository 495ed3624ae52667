// Stand-in for Fabric API's creative tab events: one event a tab, whose listeners add its entries.
package net.fabricmc.fabric.api.itemgroup.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_1792
import net.minecraft.class_2960

class FabricItemGroupEntries {
    val items = mutableListOf<class_1792>()

    fun method_45421(item: class_1792) {
        items += item
    }
}

object ItemGroupEvents {
    private val events = mutableMapOf<class_2960, Event<(FabricItemGroupEntries) -> Unit>>()

    fun modifyEntriesEvent(group: class_2960) = events.getOrPut(group) { Event() }
}
