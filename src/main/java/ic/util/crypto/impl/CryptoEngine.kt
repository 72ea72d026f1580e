/*
 * Declares SHA-256 hashing for a subclass to implement; it may throw NoSuchAlgorithmException.
 */
package ic.util.crypto.impl

import java.security.NoSuchAlgorithmException

internal abstract class CryptoEngine {

	@Throws(NoSuchAlgorithmException::class)
	abstract fun sha256(data: ByteArray): ByteArray

}
