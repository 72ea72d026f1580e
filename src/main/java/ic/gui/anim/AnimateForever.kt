/*
 * Drives per-frame callbacks from one shared loop posted to the UI thread. animateForever adds a
 * callback to runningAnimations and starts the loop if the set was empty. processGlobalFrame calls
 * each onFrame and queues itself again. A Break ends a callback with onStop then onBreak, and the
 * returned Task ends it with onStop then onCancel. A frame that finds the set empty stops the
 * loop.
 */
package ic.gui.anim

import ic.base.escape.breakable.Break
import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.parallel.annotations.UiThread
import ic.parallel.funs.doInUiThread
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

private val runningAnimations : EditableSet<ForeverAnimationCallback> = DefaultEditableSet()

private var isGlobalFrameScheduled : Boolean = false


internal fun processGlobalFrame() {
    isGlobalFrameScheduled = false
    if (runningAnimations.isEmpty) return
    // Iterating a snapshot lets callbacks start or cancel animations during the pass.
    val callbacks = runningAnimations.copyToList
    for (index in 0L until callbacks.length) {
        val callback = callbacks[index]
        // Skips a callback that was cancelled earlier in this same pass.
        if (callback in runningAnimations)
            try {
                callback.onFrame()
            } catch (b: Break) {
                runningAnimations.remove(callback)
                callback.onStop()
                callback.onBreak()
            }
    }
    scheduleGlobalFrame()
}


@UiThread
fun animateForever (
    toCallAtOnce : Boolean,
    callback     : ForeverAnimationCallback
) : Task? {

    if (toCallAtOnce) {
        try {
            callback.onFrame()
        } catch (b: Break) {
            callback.onStop()
            callback.onBreak()
            // Breaking on the immediate call means the callback is never registered.
            return null
        }
    }

    // The frame loop is only started when no other animation keeps it running
    val isFirst = runningAnimations.isEmpty
    runningAnimations.add(callback)
    if (isFirst) scheduleGlobalFrame()

    return object : Task {
        override fun cancel() {
            try {
                // Throws when the callback was already cancelled or broken, so onStop and onCancel
                // run at most once per registration.
                runningAnimations.removeOrThrowNotExists(callback)
                callback.onStop()
                callback.onCancel()
            } catch (_: NotExistsException) {}
        }
    }

}


fun animateForever (
    toCallAtOnce : Boolean,
    onStop       : () -> Unit = {},
    onBreak      : () -> Unit = {},
    onCancel     : () -> Unit = {},
    onFrame      : () -> Unit
) : Task? {
    return animateForever(
        toCallAtOnce = toCallAtOnce,
        callback = ForeverAnimationCallback (
            onStop   = onStop,
            onBreak  = onBreak,
            onCancel = onCancel,
            onFrame  = onFrame
        )
    )
}


private fun scheduleGlobalFrame() {
    if (isGlobalFrameScheduled) return
    isGlobalFrameScheduled = true
    doInUiThread { processGlobalFrame() }
}
