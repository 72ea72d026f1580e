/*
 * Builds a temp file name: ".tmp" plus fixed-width hex of current milliseconds and a random value.
 */
package ic.storage.fs.local.impl.funs

import ic.math.rand.getRandomInt64
import ic.system.funs.currentEpochTimeMs
import ic.util.text.numbers.hex.int64ToFixedSizeHexString

internal fun makeTmpFileName() =

	".tmp" +
	int64ToFixedSizeHexString(currentEpochTimeMs) +
	int64ToFixedSizeHexString(getRandomInt64())
