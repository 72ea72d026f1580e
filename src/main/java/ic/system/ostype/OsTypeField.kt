/*
 * Exposes osType through a CachedVal whose initValue asks the platform's system engine.
 */
package ic.system.ostype

import ic.base.platform.basePlatform
import ic.struct.value.cached.CachedVal

val osType : OsType by object : CachedVal<OsType>() {
	override fun initValue() = basePlatform.systemEngine.osType
}
