/*
 * Reads the CPU core count from the platform's system engine on each access.
 */
package ic.system

import ic.base.platform.basePlatform

val cpuCoresCount: Int get() = basePlatform.systemEngine.cpuCoresCount
