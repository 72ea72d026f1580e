/*
 * Wraps a kotlin.random.Random seeded by a Long, a string's hash code or the current time, and
 * derives bytes, integers, floats and booleans from it. The shared instance Global serves the
 * top-level helpers, while string-seeded instances repeat the same sequence for equal strings.
 */
package ic.math.rand

import ic.system.funs.currentEpochTimeMs

class Random {

	companion object {

		@JvmField
		val Global = Random()

	}

	val kotlinRandom: kotlin.random.Random

	constructor(seed: Long) {
		kotlinRandom = kotlin.random.Random(seed)
	}

	constructor(seed: String) {
		// Equal strings give equal hash codes and so the same sequence.
		kotlinRandom = kotlin.random.Random(seed.hashCode().toLong())
	}

	constructor() {
		kotlinRandom = kotlin.random.Random(seed = currentEpochTimeMs)
	}

	fun getNextByteArray(length: Int) = ByteArray(length).let { array ->
		kotlinRandom.nextBytes(array)
		array
	}

	val nextInt8: Byte
		get() = nextInt32.toByte()

	val nextInt32: Int
		get() = kotlinRandom.nextInt()

	fun getNextInt32(from: Int, to: Int) = kotlinRandom.nextInt(from, to)

	val nextInt64: Long get() = kotlinRandom.nextLong()

	fun getNextInt32(below: Int) = kotlinRandom.nextInt(below)

	fun getNextInt64(limit: Long) = kotlinRandom.nextLong(limit)

	val nextFloat32 get() = kotlinRandom.nextFloat()

	val nextFloat64 get() = kotlinRandom.nextDouble()

	val nextBoolean get() = kotlinRandom.nextBoolean()

	/**
	 * Out-of-range probabilities return without a draw, so 1.5 always gives true and -0.2 always
	 * gives false.
	 */
	fun getNextBoolean(probability: Float) = when {
		probability <= 0 -> false
		probability >= 1 -> true
		else -> kotlinRandom.nextFloat() < probability
	}

	fun getNextBoolean(probability: Double) = kotlinRandom.nextDouble() < probability

	fun getNextFloat32(limit: Float) = kotlinRandom.nextFloat().let { float ->
		val min = 0.0f
		float * (limit - min) + min
	}

	fun getNextFloat32(from: Float, to: Float) = kotlinRandom.nextFloat() * (to - from) + from

	fun getNextFloat64(limit: Double) = kotlinRandom.nextDouble().let { double ->
		val min = 0.0
		double * (limit - min) + min
	}

	fun getNextFloat64(from: Double, to: Double) = kotlinRandom.nextDouble() * (to - from) + from

}
