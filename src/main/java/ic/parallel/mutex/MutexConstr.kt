/*
 * Creates a mutex by delegating to the base platform's parallel engine.
 */
package ic.parallel.mutex

import ic.base.platform.basePlatform

fun Mutex (): Mutex {
    return basePlatform.parallelEngine.createMutex()
}
