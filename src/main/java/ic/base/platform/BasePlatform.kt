/*
 * Collects as abstract values the engines the framework uses, one for each concern, so each
 * platform build supplies its own; AndroidBasePlatform is one such build.
 */
package ic.base.platform

import ic.app.impl.AppEngine
import ic.network.impl.NetworkEngine
import ic.parallel.impl.ParallelEngine
import ic.storage.impl.StorageEngine
import ic.struct.value.ephemeral.impl.EphemeralEngine
import ic.system.impl.SystemEngine
import ic.util.crypto.impl.CryptoEngine
import ic.util.locale.impl.LocaleEngine
import ic.util.log.Logger
import ic.util.text.charset.impl.CharsetsEngine

/**
 * What the framework needs of the platform it runs on, one engine for each field.
 */
abstract class BasePlatform {

	abstract val platformType: PlatformType

	abstract val appEngine: AppEngine

	abstract val charsetsEngine: CharsetsEngine

	/**
	 * Internal, like the parallel and storage engines, so only code in this module can read it.
	 */
	internal abstract val cryptoEngine: CryptoEngine

	abstract val ephemeralEngine: EphemeralEngine

	abstract val globalLogger: Logger

	abstract val localeEngine: LocaleEngine

	abstract val networkEngine: NetworkEngine

	internal abstract val parallelEngine: ParallelEngine

	internal abstract val storageEngine: StorageEngine

	abstract val systemEngine: SystemEngine

}
