/*
 * Answers SystemEngine on Android, taking the core count and time from the JVM runtime.
 */
package ic.system.impl

import ic.system.CpuArchitecture
import ic.system.ostype.OsType

object AndroidSystemEngine : SystemEngine() {

	override val cpuArchitecture get() = CpuArchitecture.X86_64

	override val cpuCoresCount get() = Runtime.getRuntime().availableProcessors()

	/**
	 * Milliseconds since the Unix epoch by the wall clock, so the value jumps if the clock is
	 * changed.
	 */
	override val currentEpochTimeMs get() = System.currentTimeMillis()

	override val osType get() = OsType.Android

}
