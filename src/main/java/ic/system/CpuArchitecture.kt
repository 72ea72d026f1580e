/*
 * Models CPU architectures as a sealed hierarchy with one member, x86_64, and reports the running
 * machine's architecture through the platform's system engine.
 */
package ic.system

import ic.base.platform.basePlatform
import ic.struct.list.List

sealed class CpuArchitecture {

    abstract val name: String

    object X86_64 : CpuArchitecture() {
        override val name = "x86_64"
    }


    companion object {

        /**
         * A new list is built on each access.
         */
        val all: List<CpuArchitecture> get() = List(X86_64)


        val runtime: CpuArchitecture get() = basePlatform.systemEngine.cpuArchitecture

    }

}
