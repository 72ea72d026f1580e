/*
 * Runs a popup's lifecycle over a window. open builds a stack of a touch layer, a background whose
 * opacity follows the phase and a popup view that slides with the phase, adds it as a window
 * overlay and animates the phase from 0 to 1. Every phase change refreshes the background and
 * repositions the popup view. Behavior picks the touch layer: ClickThrough uses an empty space,
 * while the others add a screening handler, and Closeable also closes on drag, background click or
 * the back button. close runs the hooks, animates the phase back to 0 and then removes the overlay
 * and drops the view references.
 */
package ic.gui.popup

import ic.design.task.scope.BaseTaskScope
import ic.gui.align.center
import ic.gui.anim.animateValue
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.touch.TouchHandler
import ic.gui.touch.click.ClickHandler
import ic.gui.touch.drag.VerticalDragHandler
import ic.gui.touch.group.GroupTouchHandler
import ic.gui.touch.screen.ScreeningTouchHandler
import ic.gui.view.View
import ic.gui.view.container.empty.touch.Touchable
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.updatePosition
import ic.gui.view.ext.updateSelf
import ic.gui.window.scope.WindowScope
import ic.graphics.color.Color
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList


/**
 * View that can appear and disappear by one command.
 *
 * # Behavior
 *
 * Container i.e. blocking all screening touch events or transparent
 * i.e. passing all screening touch events
 * or closeable i.e. that can be closed by background click or back button
 *
 * # State
 *
 * - Opening animation
 * - Open
 * - Closing animation
 * - Closed
 */
abstract class Popup : Closeable, BaseTaskScope(), ProxyViewScope {

    /*==============================  ANIMATION  ==============================*/

    private var phase = 0f
        /**
         * The setter is the only path for phase changes, so every animation frame and drag move
         * redraws the background opacity and the popup translation; before the first open the
         * views are null and nothing updates.
         */
        private set(value) {
            field = value
            backgroundView?.updateSelf()
            popupView?.updatePosition()
        }

    private var animation: Cancelable? = null

    /*=======================  IS OPEN & ANIMATION  =======================*/

    final override var isOpen = false
        /**
         * Set true at the start of open and false in close before the closing animation starts, so
         * it already reads false while the popup animates out.
         */
        private set

    /*==============================  WINDOW  ==============================*/

    private var windowScope: WindowScope? = null

    /**
     * Follows the window the popup was opened in; it becomes null only after a closing animation
     * completes.
     */
    override val sourceViewScope: ViewScope?
        get() = windowScope?.sourceViewScope

    /*==============================  DECOR  ==============================*/

    private var backgroundTouchableView: View? = null

    private var backgroundView: View? = null

    private var popupView: View? = null

    /**
     * Root stack added to the window as an overlay; close compares it by identity to tell whether
     * a newer open has replaced it.
     */
    private var decorView: View? = null


    /*==============================  BACK  ==============================*/

    private var listenBackTask: Cancelable? = null


    /*==============================  OPEN  ==============================*/

    fun open(windowScope: WindowScope) {
        // Stored first because sourceViewScope and the later close both read it.
        this.windowScope = windowScope
        isOpen = true
        val behavior = behavior
        val touchable = when (behavior) {
            // ClickThrough gets a zero-size space in place of a layer of touch handlers.
            Behavior.ClickThrough -> Space(0f, 0f)
            else -> {
                val touchHandlers: EditableList<TouchHandler> = DefaultEditableList()

                when (behavior) {
                    Behavior.Closeable -> {
                        // Phase and finger Y at drag start; each move is measured against these
                        // rather than against the previous move.
                        var startPhase = 0f
                        var startY = 0f
                        // Dragging by the full window height moves the phase by 1: from phase 1, a
                        // 300 px downward drag in a 1200 px window gives 1 - 0.25 = 0.75, lowering
                        // the popup by a quarter of the window.
                        touchHandlers.add(
                            VerticalDragHandler(
                                onDragStart = { event ->
                                    startPhase = phase
                                    startY = event.globalY
                                },
                                onDragMove = { event ->
                                    val correction = (event.globalY - startY) / windowScope.windowHeight.toFloat()
                                    // Keep the dragged phase within 0..1
                                    var newPhase = startPhase - correction
                                    if (newPhase < 0f) {
                                        newPhase = 0f
                                    } else if (newPhase > 1f) {
                                        newPhase = 1f
                                    }
                                    phase = newPhase
                                },
                                onDragEnd = {
                                    if (phase < startPhase) {
                                        // Any drag that ends below the start phase closes as a
                                        // user close; otherwise the popup animates back to fully
                                        // open.
                                        close(byUser = true)
                                    } else {
                                        animateValue(
                                            from = phase,
                                            to = 1f,
                                            durationMs = 384,
                                            interpolator = SmoothInterpolator,
                                            onFrame = { phase = it }
                                        )
                                    }
                                },
                                onDragCancel = {
                                    animateValue(
                                        from = phase,
                                        to = 1f,
                                        durationMs = 384,
                                        interpolator = SmoothInterpolator,
                                        onFrame = { phase = it }
                                    )
                                }
                            )
                        )
                    }
                    else -> {}
                }

                when (behavior) {
                    // Placed after the drag handler in the list; a tap on the background closes as
                    // a user close.
                    Behavior.Closeable -> touchHandlers.add(
                        ClickHandler(onClick = { close(byUser = true) }),
                    )
                    else -> {}
                }

                // Added last for both Closeable and Blocking, so the background layer screens
                // touches for every popup except ClickThrough.
                touchHandlers.add(ScreeningTouchHandler)
                touchHandlers.freeze()

                Touchable(object : GroupTouchHandler() {
                    // The group claims the whole area, so every touch on the layer is offered to
                    // its handlers.
                    override fun isInTouchableArea(event: HasGlobalPosition) = true
                    override fun getDebugName(): String? = null
                    override val children: List<TouchHandler> get() = touchHandlers
                })
            }
        }
        backgroundTouchableView = touchable

        // BackgroundView and PopupView are called on each open, so every opening gets fresh views.
        val backgroundChildren: List<View> = List(windowScope.BackgroundView())
        // Fills the window with opacity equal to the phase: transparent at 0, fully visible at 1.
        backgroundView = object : StackView() {
            override val children: List<View> get() = backgroundChildren
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val opacity: Float get() = phase
        }

        val popupChildren: List<View> = List(windowScope.PopupView())
        popupView = object : StackView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1f
            override val children: List<View> get() = popupChildren
            // Slides up from below the window as the phase goes from 0 to 1
            override val translationY: Float get() {
                // With a 1000 px window, phase 0 gives 1000 (just below the window), 0.5 gives 500
                // and 1 gives 0.
                val windowHeight = windowScope.windowHeight
                return phase * (0 - windowHeight) + windowHeight
            }
        }

        decorView = Stack(
            verticalAlign = center,
            horizontalAlign = center,
            children = List(
                backgroundTouchableView!!,
                backgroundView!!,
                popupView!!
            )
        )
        // onOpen runs after the overlay is added and before the first layout update, while the
        // phase is still 0.
        windowScope.addOverlayView(decorView!!)
        onOpen()
        updateAllViews()

        // The opening animation starts at 0 whatever the phase was before.
        animateValue(
            from = 0f,
            to = 1f,
            durationMs = 384,
            interpolator = SmoothInterpolator,
            onFrame = { phase = it }
        )

        when (behavior) {
            // The back button closes as the user's own close, like a background click or drag.
            Behavior.Closeable -> listenBackTask = windowScope.listenBackButtonBlocking(
                action = { close(byUser = true) }
            )
            else -> {}
        }
    }


    /*==============================  CLOSE  ==============================*/

    final override fun close() = close(byUser = false)

    /**
     * byUser is true for a background click, drag-close or the back button; it is false for
     * close().
     */
    internal fun close(byUser: Boolean) {
        // Repeated closes do nothing, including a second call during the closing animation.
        if (!isOpen) return

        // Tasks of this scope are cancelled first, then the subclass is told, then the popup is
        // marked closed.
        cancelTasks()
        onClose(byUser = byUser)
        isOpen = false

        // Back-button listening stops at once rather than after the animation.
        listenBackTask?.cancel()
        listenBackTask = null
        // Captured so the completion step acts on this close's overlay even if open runs again
        // during the animation.
        val closingDecorView = decorView
        // Starts from the current phase, so closing mid-drag or mid-opening only animates the
        // remaining distance.
        animateValue(
            from = phase,
            to = 0f,
            durationMs = 384,
            interpolator = SmoothInterpolator,
            onFrame = { phase = it },
            onComplete = {
                val windowScope = windowScope
                if (windowScope != null && closingDecorView != null) {
                    // Removal and relayout are skipped when the window itself is no longer open.
                    if (windowScope.isOpen) {
                        windowScope.removeOverlayView(closingDecorView)
                        windowScope.updateAllViews()
                    }
                }
                if (windowScope != null && decorView === closingDecorView) {
                    // Reached only when no newer open replaced decorView; otherwise these
                    // references belong to the new opening and are kept.
                    decorView = null
                    backgroundTouchableView = null
                    backgroundView = null
                    popupView = null
                    decorView = null
                    this.windowScope = null
                }
            }
        )
    }


    /*==============================  OPEN, CLOSE & BEHAVIOR  ==============================*/

    protected open fun onOpen() {}

    /**
     * byUser lets subclasses tell a user dismissal from a close() call.
     */
    protected open fun onClose(byUser: Boolean) {}

    /**
     * Chooses the touch layer built in open: Blocking gets only the screening handler, while
     * Closeable adds drag and click handlers and back-button listening.
     */
    sealed class Behavior {
        object ClickThrough : Behavior()
        object Closeable : Behavior()
        object Blocking : Behavior()
    }

    /**
     * Read once per open; a change while open takes effect at the next open.
     */
    protected abstract val behavior: Behavior


    /*==============================  DECOR VIEWS  ==============================*/

    /**
     * Invoked once per opening
     */
    protected open fun WindowScope.BackgroundView(): View = Space(0f, 0f)

    /**
     * Called on each open; the returned view is centred in the window and slid vertically by the
     * phase.
     */
    protected abstract fun WindowScope.PopupView(): View

}
