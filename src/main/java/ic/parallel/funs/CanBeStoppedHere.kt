/*
 * Both forms call the parallel engine's canBeStoppedHere, and the property calls it again on every
 * read.
 */
package ic.parallel.funs

import ic.base.platform.basePlatform

@Deprecated("To remove")
fun CanBeStoppedHere () {
    basePlatform.parallelEngine.canBeStoppedHere()
}

val CanBeStoppedHere get () = basePlatform.parallelEngine.canBeStoppedHere()
