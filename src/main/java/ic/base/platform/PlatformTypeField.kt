/*
 * Reads the platform type from basePlatform through a CachedVal and casts it on each access.
 */
package ic.base.platform

import ic.struct.value.cached.CachedVal

private val platformTypeValue = CachedVal { basePlatform.platformType }

val platformType get() = platformTypeValue.value as PlatformType
