/*
 * Binds each engine of BasePlatform to an object for an Android build, mixing Android engines with
 * JVM ones. Each member is a getter with no backing field, so it is read anew on every access, and
 * nothing is created here.
 */
package ic.base.platform

import ic.network.impl.AndroidNetworkEngine
import ic.parallel.impl.AndroidParallelEngine
import ic.storage.impl.JvmStorageEngine
import ic.struct.value.ephemeral.impl.JvmEphemeralEngine
import ic.system.impl.AndroidSystemEngine
import ic.util.crypto.impl.JvmCryptoEngine
import ic.util.locale.impl.JvmLocaleEngine
import ic.util.log.AndroidLogger
import ic.util.text.charset.impl.JvmCharsetsEngine

/**
 * The engines of this build, an Android app.
 */
internal object AndroidBasePlatform : BasePlatform() {

	/**
	 * Android is a subclass of Jvm, so a check for Jvm matches this platform too.
	 */
	override val platformType get() = PlatformType.Jvm.Android

	/**
	 * AndroidAppEngine is not imported, so it resolves within this package.
	 */
	override val appEngine get() = AndroidAppEngine

	override val charsetsEngine get() = JvmCharsetsEngine

	override val cryptoEngine get() = JvmCryptoEngine

	override val ephemeralEngine get() = JvmEphemeralEngine

	override val globalLogger get() = AndroidLogger

	override val localeEngine get() = JvmLocaleEngine

	override val networkEngine get() = AndroidNetworkEngine

	override val parallelEngine get() = AndroidParallelEngine

	override val storageEngine get() = JvmStorageEngine

	override val systemEngine get() = AndroidSystemEngine

}
