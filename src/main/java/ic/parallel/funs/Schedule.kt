package ic.parallel.funs

import ic.base.platform.basePlatform
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable

/**
 * Schedules an action to run after a specified time interval.
 * */
fun schedule (delayMs: Long, action: Action): Cancelable? = basePlatform.parallelEngine.schedule(action, delayMs)

/**
 * Schedules an action to run after a specified time interval.
 * */
inline fun schedule (delayMs: Long, crossinline action: () -> Unit) =
    schedule(
        delayMs = delayMs,
        action = Action { action() }
    )
