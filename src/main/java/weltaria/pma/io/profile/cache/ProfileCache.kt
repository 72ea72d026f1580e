/*
 * Process-wide RAM cache holding the single profile, keyed by Unit.
 */
package weltaria.pma.io.profile.cache

import ic.util.cache.RamCache
import weltaria.pma.model.profile.Profile

val profileCache = RamCache<Unit, Profile>()
