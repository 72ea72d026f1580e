/*
 * Turns the shared forever loop into a repeating ramp. Each frame passes onFrame a value from
 * `from` toward `to`, based on time elapsed since the start and restarting every periodMs. The
 * inline overload only packs its lambdas into a LoopAnimationCallback.
 */
package ic.gui.anim

import ic.design.task.Task
import ic.system.funs.currentEpochTimeMs

fun animateLoop (
    toAnimate    : Boolean = true,
    toCallAtOnce : Boolean = true,
    from         : Float = 0f,
    to           : Float = 1f,
    periodMs     : Int = 1024,
    callback     : LoopAnimationCallback
) : Task? {
    // When animation is off nothing runs, not even the immediate frame.
    if (!toAnimate) return null
    // Example: with from 0, to 1 and periodMs 1024, a frame 1536 ms after this start gets 512 /
    // 1024 = 0.5. The value never quite reaches `to`, and periodMs must be nonzero because it is
    // the modulo divisor.
    val startTimeMs = currentEpochTimeMs
    return animateForever(
        toCallAtOnce = toCallAtOnce,
        callback = ForeverAnimationCallback (
            onStop = callback::onStop,
            onBreak = callback::onBreak,
            onCancel = callback::onCancel,
            onFrame = {
                callback.onFrame(
                    from + (to - from)  *  (  ((currentEpochTimeMs - startTimeMs) % periodMs).toFloat() / periodMs  )
                )
            }
        )
    )
}


internal inline fun animateLoop (
    toAnimate    : Boolean = true,
    toCallAtOnce : Boolean = true,
    from         : Float = 0f,
    to           : Float = 1f,
    periodMs     : Int = 1024,
    noinline onStop       : () -> Unit = {},
    noinline onBreak      : () -> Unit = {},
    noinline onCancel     : () -> Unit = {},
    noinline onFrame      : (Float) -> Unit
) : Task? {
    return animateLoop(
        toAnimate = toAnimate,
        toCallAtOnce = toCallAtOnce,
        from = from,
        to = to,
        periodMs = periodMs,
        callback = LoopAnimationCallback (
            onStop   = onStop,
            onBreak  = onBreak,
            onCancel = onCancel,
            onFrame  = onFrame
        )
    )
}
