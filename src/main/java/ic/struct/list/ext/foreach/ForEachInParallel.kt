package ic.struct.list.ext.foreach

import ic.struct.list.List
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs action on every item, on at most maxThreadsCount threads at once, each taking the next item
 * not yet taken, and returns when all are done. The first throwable is rethrown after that.
 */
fun <Item> List<out Item>.forEachInParallel(
	maxThreadsCount: Int = Int.MAX_VALUE,
	action: (Item) -> Unit
) {
	val length = this.length
	val nextIndex = AtomicLong(0L)
	var thrown: Throwable? = null
	val lock = Any()
	val threads = (0 until minOf(length, maxThreadsCount.toLong()).toInt()).map {
		Thread {
			while (true) {
				val index = nextIndex.getAndIncrement()
				if (index >= length) break
				try {
					action(this[index])
				} catch (t: Throwable) {
					synchronized(lock) { if (thrown == null) thrown = t }
				}
			}
		}
	}
	threads.forEach { it.start() }
	threads.forEach { it.join() }
	thrown?.let { throw it }
}
