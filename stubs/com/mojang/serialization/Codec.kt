// Stand-in for DataFixerUpper's Codec: nothing here encodes a stack, so it has no behaviour.
package com.mojang.serialization

interface Codec<A> {
    companion object {
        val INT = object : Codec<Int> {}
    }
}
