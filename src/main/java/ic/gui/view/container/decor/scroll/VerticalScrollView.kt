/*
 * Vertical scroller: drags, and the scrollTo methods, set targets on a Newtonian animator. Its
 * applyState clamps each position between 0 and content height minus view height, then stores
 * scrollOffset, moves the subview and calls onScroll. All of this acts only while the container is
 * open. Before each container update, the offset is clamped again against the current sizes.
 */
package ic.gui.view.container.decor.scroll

import ic.gui.touch.TouchHandler
import ic.base.throwables.NotNeededException
import ic.gui.anim.dynamic.DynamicValueAnimator
import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.gui.touch.TouchEvent
import ic.gui.touch.drag.VerticalDragHandler
import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.width
import ic.gui.view.ext.updatePosition
import kotlin.Float.Companion.NEGATIVE_INFINITY
import kotlin.Float.Companion.POSITIVE_INFINITY

abstract class VerticalScrollView : DecoratorView() {

	private var isScrollOpen = false

	var scrollOffset = 0f; private set

	// Scroll offset plus the touch position at the start of the drag
	private var relativeDownOffset: Float = 0f

	override fun getLocalXOf(subview: View) = 0f
	override fun getLocalYOf(subview: View) = -scrollOffset

	override fun getWidthOf(subview: View) = this.width

	/**
	 * Fill (POSITIVE_INFINITY) takes the larger of the subview minimum and this height, so 300 in
	 * a 500-high view gives 500 and 800 gives 800. Wrap (NEGATIVE_INFINITY) takes the subview
	 * minimum, and a finite value passes through.
	 */
	override fun getHeightOf(subview: View): Float {
		var subviewHeight = subview.layoutHeight
		if (subviewHeight == POSITIVE_INFINITY) {
			val subviewMinHeight = subview.minHeight
			val height = this.height
			subviewHeight = if (subviewMinHeight > height) subviewMinHeight else height
		} else if (subviewHeight == NEGATIVE_INFINITY) {
			subviewHeight = subview.minHeight
		}
		return subviewHeight
	}

	private val animator: DynamicValueAnimator =
		object : NewtonianValueAnimator(4f, 16f, 16384f, 4f, 0.25f, 4f, 4096f) {
			override fun applyState(position: Float, velocity: Float) {
				subview?.let { subview ->
					if (isScrollOpen) {
						// Content 900 in a 400-high view allows offsets 0 to 500.
						val fixedPosition = position.coerceIn(
						    0f,
						    (subview.minHeight - height).coerceAtLeast(0f)
						)
						if (fixedPosition != scrollOffset) {
							scrollOffset = fixedPosition
							subview.updatePosition()
							// Gets the raw animator position, not the clamped offset.
							onScroll(position)
						}
					}
				}
			}
		}

	/**
	 * Does nothing while closed; otherwise it animates to 0 or jumps there.
	 */
	fun scrollToTop(toAnimate: Boolean) {
		if (isScrollOpen)
			if (toAnimate)
				animator.setEndPosition(0f)
			else
				animator.setStationary(0f)
	}

	fun scrollToBottom(toAnimate: Boolean) {
		subview?.let { subview ->
			if (isScrollOpen) {
				// Content 300 in a 500-high view gives -200; the clamp in applyState then turns it
				// into 0.
				val bottomPosition = subview.minHeight - this.height
				if (toAnimate)
					animator.setEndPosition(bottomPosition)
				else
					animator.setStationary(bottomPosition)
			}
		}
	}

	fun scrollToDescendant(view: View, toAnimate: Boolean) {
		if (isScrollOpen) {
			// Offset 100, descendant at global y 450 and this view at 50 give 500, which brings
			// the descendant's top to this view's top.
			val position = scrollOffset + view.globalY - this.globalY
			if (toAnimate)
				animator.setEndPosition(position)
			else
				animator.setStationary(position)
		}
	}

	final override fun onOpenContainer() {
		isScrollOpen = true
	}

	final override fun onCloseContainer() {
		isScrollOpen = false
		try { animator.stopNonBlockingOrThrowNotNeeded() }
		catch (ignored: NotNeededException) { }
	}

	override val topPriorityTouchHandler : TouchHandler = object : VerticalDragHandler() {

		override fun getDebugName(): String? =
			this@VerticalScrollView.touchDebugName?.let { viewDebugName ->
				"$viewDebugName.Drag"
			}

		override fun onDragStart(event: TouchEvent.Down) {
			// Offset 40 with a touch at y 100 stores 140; a move to y 70 targets 70.
			relativeDownOffset = scrollOffset + event.globalY
			animator.seize(scrollOffset)
		}

		override fun onDragMove(event: TouchEvent.Move) {
			animator.move(relativeDownOffset - event.globalY)
		}

		override fun onDragEnd(event: TouchEvent.Up) {
			animator.release()
		}

		override fun onDragCancel() {
			animator.setStationary()
		}

	}

	protected open fun onScroll(offset: Float) = Unit

	/**
	 * Content or view height may have changed, so the stored offset is clamped again. This only
	 * assigns scrollOffset and does not call updatePosition or onScroll.
	 */
	override fun beforeUpdateContainer() {
		subview?.let { subview ->
			if (subview.isOpen) {
				val scrollOffset = this.scrollOffset
				val minScrollOffset = 0f
				val maxScrollOffset = (subview.minHeight - this.height).coerceAtLeast(0f)
				this.scrollOffset =
					when {
						scrollOffset < minScrollOffset -> minScrollOffset
						scrollOffset > maxScrollOffset -> maxScrollOffset
						else -> scrollOffset
					}
			}
		}
	}

	/**
	 * Both minimums are 0, so the view can be smaller than its content in either direction.
	 */
	override val intrinsicMinHeight get() = 0f

	override val intrinsicMinWidth get() = 0f

}
