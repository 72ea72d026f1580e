/*
 * Thread tied to a Beam that can ask the beam to stop its other threads or all of them.
 */
package ic.parallel.beam.impl

import ic.parallel.beam.Beam
import ic.parallel.thread.Thread

abstract class BeamThread (private val beam: Beam): Thread() {

    @Volatile
    internal var toStop = false

    fun stopOtherThreadsInBeamNonBlocking() = beam.stopAllThreadsNonBlocking(except = this)

    fun stopAllThreadsInBeamNonBlocking() = beam.stopAllThreadsNonBlocking()

    override fun implementStopNonBlocking() {
        // The volatile flag is raised before the base stop logic runs.
        toStop = true
        super.implementStopNonBlocking()
    }

}
