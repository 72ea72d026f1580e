/*
 * Recognises a click from touch events: a down is remembered only if clicking is enabled and no
 * touch is tracked, moves keep watching within clickRadiusThreshold of it, and an up fires onClick
 * and captures the gesture.
 */
package ic.gui.touch.click

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler

abstract class ClickHandler : TouchHandler() {

    protected abstract fun isClickEnabled() : Boolean

    protected abstract fun onClick()

    protected abstract fun isSecondaryClickEnabled() : Boolean

    protected abstract fun onSecondaryClick()

    /**
     * Down of the tracked touch; null between gestures, cleared on drift, up or cancel.
     */
    private var downEvent : TouchEvent.Down? = null

    override fun onDown(event: TouchEvent.Down): TouchDirective =
        if (downEvent == null) {
            if (isClickEnabled()) {
                downEvent = event
                TouchDirective.Watch
            } else
                TouchDirective.Forget

        } else
            TouchDirective.Forget

    override fun onMove(event: TouchEvent.Move): TouchDirective {
        val downX = downEvent !!.globalX
        val downY = downEvent !!.globalY

        val dx = event.globalX - downX
        val dy = event.globalY - downY

        // Squared distances avoid a square root: with threshold 4, dx=2, dy=3 gives 13 < 16 and
        // keeps watching, while dx=3, dy=3 gives 18 and forgets.
        return if (dx*dx + dy*dy < clickRadiusThreshold * clickRadiusThreshold)
            TouchDirective.Watch
        else {
            downEvent = null
            TouchDirective.Forget
        }
    }

    override fun onUp(event: TouchEvent.Up): TouchDirective {
        downEvent = null
        onClick()
        return TouchDirective.Capture
    }

    override fun onCancel(event: TouchEvent.Cancel) {
        downEvent = null
    }

}
