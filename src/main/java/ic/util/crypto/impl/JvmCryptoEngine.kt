/*
 * Computes SHA-256 on the JVM with MessageDigest. Outside the production tier, the digest length
 * is checked against 256 / 8 = 32 bytes.
 */
package ic.util.crypto.impl

import ic.app.tier.Tier
import ic.app.tier.tier
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object JvmCryptoEngine : CryptoEngine() {

	@Throws(NoSuchAlgorithmException::class)
	override fun sha256 (data: ByteArray) = MessageDigest
		.getInstance("SHA-256")
		.digest(data)
		.also { if (tier != Tier.Production) { if (it.size != 256 / Byte.SIZE_BITS) throw AssertionError(null) } }

}
