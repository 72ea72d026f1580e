/*
 * Exposes the platform's ephemeral engine, read anew on each access.
 */
package ic.struct.value.ephemeral.impl

import ic.base.platform.basePlatform

val ephemeralEngine: EphemeralEngine get() = basePlatform.ephemeralEngine
