/*
 * Shortcuts for random Longs from the shared generator, or from a new generator seeded by a string
 * so that equal seeds repeat.
 */
package ic.math.rand

fun getRandomInt64() = Random.Global.nextInt64

fun getRandomInt64(limit: Long) = Random.Global.getNextInt64(limit)

fun getRandomInt64(seed: String, limit: Long) = Random(seed).getNextInt64(limit)

/**
 * The result runs from from up to to - 1, so to must be greater than from or nextLong rejects the
 * bound.
 */
fun getRandomInt64(from: Long, to: Long) = from + getRandomInt64(to - from)

fun getRandomInt64(seed: String, from: Long, to: Long) = from + getRandomInt64(seed, to - from)
