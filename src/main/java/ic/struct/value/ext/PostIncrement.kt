/*
 * Returns a Long variable's current value and stores that value plus one, locking first when the
 * variable is Mutable.
 */
package ic.struct.value.ext

import ic.ifaces.mutable.Mutable
import ic.struct.value.Var

fun Var<Long>.postIncrement(): Long {
    // Holding the mutex keeps the read and write together against other code seizing it; for
    // example, 5 returns 5 and leaves 6.
    if (this is Mutable) {
        mutex.seize()
        try {
            val currentValue = value
            value = currentValue + 1
            return currentValue
        } finally {
            mutex.release()
        }
    } else {
        val currentValue = value
        value = currentValue + 1
        return currentValue
    }
}
