package ic.system.impl

import ic.system.CpuArchitecture
import ic.system.ostype.OsType

/**
 * What the framework asks of the system it runs on.
 */
abstract class SystemEngine {

	abstract val cpuArchitecture: CpuArchitecture

	abstract val cpuCoresCount: Int

	abstract val currentEpochTimeMs: Long

	abstract val osType: OsType

}
