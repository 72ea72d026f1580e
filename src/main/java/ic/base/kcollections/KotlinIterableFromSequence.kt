/*
 * Adapts the project's Sequence to a Kotlin Iterable so that it works in for loops. Each
 * iterator() call opens a new sequence iterator and bridges its End-throwing style to hasNext/next
 * by reading one item ahead.
 */
package ic.base.kcollections

import ic.base.throwables.End
import ic.struct.sequence.Sequence

class KotlinIterableFromSequence<out Item: Any?>(
    private val sequence: Sequence<out Item>
) : Iterable<Item> {

    override fun iterator(): Iterator<Item> {
        return object : Iterator<Item> {

            private val iterator = sequence.newIterator()
            var hasNext = false
            private var next: Item? = null

            /**
             * Prefetching here makes hasNext correct before the first next() call, including for
             * an empty sequence.
             */
            init {
                updateValues()
            }

            // Reads one item ahead so that hasNext() can be answered
            fun updateValues() {
                try {
                    next = iterator.getNextOrThrowEnd()
                    hasNext = true
                }
                catch (e: End) {
                    hasNext = false
                    next = null
                }
            }

            override fun hasNext(): Boolean {
                return hasNext
            }

            /**
             * Returns the item already fetched, then fetches the following one so that hasNext
             * stays current.
             */
            override fun next(): Item {
                val next = next
                updateValues()
                // The cast is needed because the field is stored as nullable, since Item itself
                // may be nullable.
                return next as Item
            }
        }
    }
}
