package ic.parallel.funs

import ic.base.platform.basePlatform
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable

/**
 * Adds the specified action to a queue of actions that will be executed in the application thread.
 * Actions will be executed in non-blocking mode.
 * Returns [Cancelable] that may be used to cancel the action.
 */
fun doInUiThread (action: Action): Cancelable = basePlatform.parallelEngine.doInUiThread(action)

/**
 * Adds the specified action to a queue of actions that will be executed in the application thread.
 * Actions will be executed in non-blocking mode.
 * Returns [Cancelable] that may be used to cancel the action.
 */
inline fun doInUiThread (crossinline action: () -> Unit) = doInUiThread(Action { action() })

/**
 * Both deprecated names only forward to doInUiThread, so they queue the action the same way and
 * return its Cancelable.
 */
@Deprecated("Use doInUiThread")
inline fun doCallback (crossinline action: () -> Unit) = doInUiThread(action)

@Deprecated("Use doInUiThread")
@Suppress("NOTHING_TO_INLINE")
inline fun callback (crossinline action: () -> Unit) = doInUiThread(action)
