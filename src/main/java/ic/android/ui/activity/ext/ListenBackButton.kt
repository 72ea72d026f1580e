/*
 * Registers a back-button action on an AbstractActivity's blocking-actions stack and returns a
 * Task whose cancel removes that same action. Other activity types throw NotSupportedException.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import ic.android.ui.activity.AbstractActivity
import ic.base.throwables.NotSupportedException
import ic.design.task.Task

fun Activity.listenBackButtonBlocking(onBackButton: () -> Unit): Task {

    when (this) {
        is AbstractActivity -> {

            val activityImpl = impl

            activityImpl.onBackButtonBlockingActionsStack.add(onBackButton)

            return object : Task {
                override fun cancel() {
                    activityImpl.onBackButtonBlockingActionsStack.remove(onBackButton)
                }
            }

        }
        else -> throw NotSupportedException.Runtime()
    }

}
