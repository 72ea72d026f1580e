/*
 * Computes a SHA-256 digest through the platform's crypto engine, either as a function or as a
 * ByteArray property.
 */
package ic.util.crypto.hash

import ic.base.platform.basePlatform
import java.security.NoSuchAlgorithmException

@Throws(NoSuchAlgorithmException::class)
fun sha256 (data: ByteArray) = basePlatform.cryptoEngine.sha256(data)

val ByteArray.sha256 @Throws(NoSuchAlgorithmException::class) get() = sha256(this)
