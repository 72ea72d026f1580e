/*
 * Draws random 64-bit values as fixed-width hex strings and retries without limit until
 * isAlreadyExists returns false.
 */
package ic.util.id

import ic.math.rand.getRandomInt64
import ic.util.text.numbers.hex.int64ToFixedSizeHexString

inline fun generateRandomStringId (isAlreadyExists: (id: String) -> /*is already exists*/Boolean): String {
	while (true) {
		val id = int64ToFixedSizeHexString(getRandomInt64())
		if (!isAlreadyExists(id)) return id
	}
}
