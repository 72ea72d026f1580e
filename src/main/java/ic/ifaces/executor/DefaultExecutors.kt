/*
 * Shortcuts to the base platform parallel engine's task and callback executors, looked up again on
 * every access.
 */
package ic.ifaces.executor

import ic.base.platform.basePlatform

val defaultTaskExecutor: Executor get() = basePlatform.parallelEngine.defaultTaskExecutor

val defaultCallbackExecutor: Executor get() = basePlatform.parallelEngine.defaultCallbackExecutor
