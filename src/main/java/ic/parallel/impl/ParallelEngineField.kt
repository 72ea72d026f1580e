/*
 * Exposes the current platform's parallel engine, read anew on each access.
 */
package ic.parallel.impl

import ic.base.platform.basePlatform

internal val parallelEngine: ParallelEngine get() = basePlatform.parallelEngine
