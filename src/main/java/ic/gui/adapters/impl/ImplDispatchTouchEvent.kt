/*
 * Translates Android touch input for a library View into library TouchEvents and decides whether
 * the view reports the event as handled. Events go straight to the superclass dispatch unless the
 * view is open and its container is a ViewContext. Down and move events carry coordinates divided
 * by screenDensityFactor, while up and cancel events carry only a pointer id. The handler's
 * returned directive sets an intercept flag, but the superclass dispatch still runs afterwards, so
 * children see the event either way.
 */
package ic.gui.adapters.impl

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.view.View
import ic.gui.view.context.ViewContext

internal inline fun implDispatchTouchEvent(
    view: View,
    motionEvent: MotionEvent,
    superDispatchTouchEvent: (motionEvent: MotionEvent) -> Boolean
): Boolean {

    if (!view.isOpen || view.container !is ViewContext) {
        return superDispatchTouchEvent(motionEvent)
    }

    val touchHandler = view.touchHandler

    // Only pointer index 0 is reported. Any action value other than the four listed, including
    // multi-pointer actions, goes to the else branch.
    val directive = when (motionEvent.action) {
        // The x and y values are truncated to whole pixels before the division, so 301.7 px
        // becomes 301 first.
        ACTION_DOWN -> touchHandler.handle(
            event = TouchEvent.Down(
                touchId = motionEvent.getPointerId(0).toLong(),
                globalX = motionEvent.x.toInt() / screenDensityFactor,
                globalY = motionEvent.y.toInt() / screenDensityFactor
            )
        )
        ACTION_UP -> touchHandler.handle(
            event = TouchEvent.Up(
                touchId = motionEvent.getPointerId(0).toLong()
            )
        )
        ACTION_MOVE -> touchHandler.handle(
            event = TouchEvent.Move(
                touchId = motionEvent.getPointerId(0).toLong(),
                globalX = motionEvent.x.toInt() / screenDensityFactor,
                globalY = motionEvent.y.toInt() / screenDensityFactor
            )
        )
        // For cancel and any unrecognized action, the handler's own directive is ignored and
        // Forget is used, so intercept ends up false.
        ACTION_CANCEL -> {
            touchHandler.handle(
                event = TouchEvent.Cancel(
                    touchId = motionEvent.getPointerId(0).toLong()
                )
            )
            TouchDirective.Forget
        }
        else -> {
            touchHandler.handle(
                event = TouchEvent.Cancel(
                    touchId = motionEvent.getPointerId(0).toLong()
                )
            )
            TouchDirective.Forget
        }
    }

    // Any directive except Forget makes the view report the event as handled even when super
    // returns false. On Android, that keeps the rest of the gesture coming to this view.
    val intercept: Boolean = when (directive) {
        TouchDirective.Forget -> false
        TouchDirective.Watch -> true
        TouchDirective.Capture -> true
        is TouchDirective.Screen -> true
    }

    val handledByParent = superDispatchTouchEvent(motionEvent)

    return handledByParent || intercept
}
