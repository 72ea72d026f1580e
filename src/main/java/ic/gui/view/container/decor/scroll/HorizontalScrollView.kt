/*
 * Horizontal scroller: a drag handler feeds finger positions into a Newtonian animator, and the
 * animator's applyState clamps each position into the valid range before storing it as
 * scrollOffset and moving the subview. The subview gets its minimum width and is shifted left by
 * scrollOffset. Offsets are applied only between onOpenContainer and onCloseContainer.
 */
package ic.gui.view.container.decor.scroll

import ic.gui.touch.TouchHandler
import ic.base.throwables.NotNeededException
import ic.gui.anim.dynamic.DynamicValueAnimator
import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.gui.touch.TouchEvent
import ic.gui.touch.drag.HorizontalDragHandler
import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.updatePosition
import ic.gui.view.ext.width

abstract class HorizontalScrollView : DecoratorView() {

	/**
	 * Gates applyState, so animator output arriving while the container is closed is dropped.
	 */
	private var isScrollOpen = false

	var scrollOffset = 0f; private set

	// Scroll offset plus the touch position at the start of the drag
	private var relativeDownOffset = 0f

	override fun getLocalXOf(subview: View) = -scrollOffset

	override fun getLocalYOf(subview: View) = 0f

	/**
	 * The subview gets its minimum width rather than this view's width, so its content can be
	 * wider than the visible area.
	 */
	override fun getWidthOf(subview: View) = subview.minWidth

	override fun getHeightOf(subview: View) = height

	private val animator: DynamicValueAnimator =
		object : NewtonianValueAnimator(4f, 16f, 16384f, 4f, 0.25f, 4f, 4096f) {
			override fun applyState(position: Float, velocity: Float) {
				subview?.let { subview ->
					if (isScrollOpen) {
						// Subview minimum width 500 in a 200-wide view allows offsets 0 to 300;
						// narrower content allows only 0.
						val fixedPosition = position.coerceIn(
						    0f,
						    (subview.minWidth - width).coerceAtLeast(0f)
						)
						if (fixedPosition != scrollOffset) {
							scrollOffset = fixedPosition
							subview.updatePosition()
							// Receives the raw animator position, which can lie outside the
							// clamped scrollOffset.
							onScroll(position)
						}
					}
				}
			}
		}

	final override fun onOpenContainer() {
		isScrollOpen = true
	}

	final override fun onCloseContainer() {
		isScrollOpen = false
		// A NotNeededException from stopping is swallowed, so closing always completes.
		try { animator.stopNonBlockingOrThrowNotNeeded() }
		catch (ignored: NotNeededException) { }
	}

	override val topPriorityTouchHandler : TouchHandler = object : HorizontalDragHandler() {

		override fun getDebugName(): String? =
			this@HorizontalScrollView.touchDebugName?.let { viewDebugName ->
				"$viewDebugName.Drag"
			}

		override fun onDragStart(event: TouchEvent.Down) {
			// Offset 40 with a touch at x 100 stores 140; a move to x 70 then targets 70, so the
			// content follows the finger.
			relativeDownOffset = scrollOffset + event.globalX
			animator.seize(scrollOffset)
		}

		override fun onDragMove(event: TouchEvent.Move) {
			animator.move(relativeDownOffset - event.globalX)
		}

		override fun onDragEnd(event: TouchEvent.Up) {
			animator.release()
		}

		override fun onDragCancel() {
			// Cancelling holds the animator where it is.
			animator.setStationary()
		}

	}

	protected open fun onScroll(offset: Float) = Unit

	/**
	 * Minimum width 0 lets the view be narrower than its content.
	 */
	override val intrinsicMinWidth get() = 0f

	override val intrinsicMinHeight get() =
		subview?.minHeight?.let { subviewMinHeight -> subviewMinHeight } ?: 0f

}
