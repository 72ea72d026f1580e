/*
 * Exposes the platform's system engine, read anew on each access.
 */
package ic.system.impl

import ic.base.platform.basePlatform

val systemEngine: SystemEngine get() = basePlatform.systemEngine
