/*
 * Defines a click-through popup that shows a message on a gray, elevated card near the bottom of
 * the window, then dismisses itself. When the popup opens, it starts a background thread that
 * waits and then closes the popup from the UI thread.
 */
package weltaria.pma.ui.common.popups.toast

import ic.base.throwables.NotNeededException
import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.popup.Popup
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.group.column.ColumnView
import ic.gui.window.scope.WindowScope
import ic.parallel.funs.doInUiThread
import ic.struct.list.List
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.time.duration.Duration
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text

class Toast(val message: String) : Popup() {

    override val behavior get() = Popup.Behavior.ClickThrough

    /**
     * The column spans the window. Space comes before the card and BottomDecorSpace after it, so
     * the card sits low in the column, above the bottom decor area.
     */
    override fun WindowScope.PopupView(): ColumnView = Column(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        horizontalAlign = center,
        verticalAlign = center,
        children = List(

        Space(),

        Padding(padding = 20F, child =
            Material(
                elevation = 8F, child =
                Stack(
                    width = Float.NEGATIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    horizontalAlign = center,
                    verticalAlign = bottom, children = List(
                    Solid(Color.Gray),
                    Padding(padding = 10F, child =
                        Text(
                            width = Float.NEGATIVE_INFINITY,
                            text = message,
                            color = Color.White,
                            size = 14F,
                            textHorizontalAlign = center
                        )
                    )
                ))
            )
        ),

        BottomDecorSpace()
    ))

    // Closes the toast automatically after 4 seconds.
    override fun onOpen() {
        val thread = object : Thread() {
            override fun toDoInBackground() {
                // 4L * 1000 gives 4000, the 4-second delay in milliseconds. The wait runs on the
                // worker thread, not the UI thread.
                sleep(Duration(4L * 1000))
                // close() is posted to the UI thread rather than called directly from the worker
                // thread.
                doInUiThread { close() }
            }
        }
        try {
            // If the thread does not start, nothing else calls close(), so the toast would stay
            // open.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            // A NotNeededException from starting the thread is rethrown as a RuntimeException, so
            // opening fails instead of going on without the auto-close.
            throw RuntimeException("Service is already started")
        }
    }

}
