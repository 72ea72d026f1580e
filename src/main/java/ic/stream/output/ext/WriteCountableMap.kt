/*
 * Serializes a finite map as its key count, then each key and value via the given callbacks.
 */
package ic.stream.output.ext

import ic.base.primitives.int32.ext.toByteArray
import ic.ifaces.hascount.HasCount
import ic.stream.output.ByteOutput
import ic.struct.map.finite.FiniteMap

fun <Key, Value> ByteOutput.writeFiniteMapWithInt32Length(
    finiteMap: FiniteMap<Key, Value>,
    writeKey: ByteOutput.(key: Key) -> Unit,
    writeValue: ByteOutput.(value: Value) -> Unit
) {
    val keys = finiteMap.keys
    // Counts by iterating when the key collection cannot report its size.
    val count: Long = if (keys is HasCount) {
        keys.count
    } else {
        var counted = 0L
        keys.forEach { counted++ }
        counted
    }
    val length = count.toInt().toByteArray()
    for (byte in length) this.putByte(byte)
    finiteMap.keys.forEach { key ->
        val value = finiteMap[key]!!
        writeKey(key)
        writeValue(value)
    }
}
