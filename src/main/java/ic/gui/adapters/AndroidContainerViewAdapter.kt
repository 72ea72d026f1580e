/*
 * Renders a ContainerView on Android as a single frame that is itself the parent of the subviews,
 * with clipping of children and padding turned off. Its dispatchTouchEvent first reports each
 * event to the view's touch handler, then always lets the children receive it.
 */
package ic.gui.adapters

import android.content.Context as AndroidContext
import android.view.MotionEvent
import android.widget.FrameLayout as AndroidFrameLayout

import ic.gui.dim.dp.screenDensityFactor
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.view.container.ContainerView
import ic.gui.view.context.ViewContext

@Suppress("ACCIDENTAL_OVERRIDE")
internal class AndroidContainerViewAdapter (
	override val androidContext: AndroidContext
): AndroidAContainerViewAdapter</* View = */ ContainerView, AndroidContainerViewAdapter.Impl>()
{

	override fun initAndroidView(view: ContainerView) = Impl(view)

	/**
	 * The frame itself receives the subviews, so they fill it directly with no extra layer.
	 */
	override val Impl.subviewsContainer get() = this

	inner class Impl (private val view: ContainerView): AndroidFrameLayout(androidContext) {

		init {
			setClipToPadding(false)
			setClipChildren(false)
		}

		/**
		 * Uses the same conversion as the card adapter: pointer index 0, pixel coordinates
		 * truncated and then divided by screenDensityFactor, and Cancel plus Forget for cancels
		 * and any unlisted action.
		 */
		override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
			with (view) {
				if (isOpen && container is ViewContext) {
					val directive = when (motionEvent.action) {
						MotionEvent.ACTION_DOWN -> touchHandler.handle(
							TouchEvent.Down(
								touchId = motionEvent.getPointerId(0).toLong(),
								globalX = motionEvent.x.toInt() / screenDensityFactor,
								globalY = motionEvent.y.toInt() / screenDensityFactor
							)
						)
						MotionEvent.ACTION_MOVE -> touchHandler.handle(
							TouchEvent.Move(
								touchId = motionEvent.getPointerId(0).toLong(),
								globalX = motionEvent.x.toInt() / screenDensityFactor,
								globalY = motionEvent.y.toInt() / screenDensityFactor
							)
						)
						MotionEvent.ACTION_CANCEL -> {
							touchHandler.handle(
								TouchEvent.Cancel(
									touchId = motionEvent.getPointerId(0).toLong()
								)
							)
							TouchDirective.Forget
						}
						MotionEvent.ACTION_UP -> touchHandler.handle(
							TouchEvent.Up(
								touchId = motionEvent.getPointerId(0).toLong()
							)
						)
						else -> {
							touchHandler.handle(
								TouchEvent.Cancel(
									touchId = motionEvent.getPointerId(0).toLong()
								)
							)
							TouchDirective.Forget
						}
					}
					// Forget returns whatever the children returned; any other directive claims
					// the event, so later events of the gesture are delivered here.
					return when (directive) {
						TouchDirective.Forget -> {
							super.dispatchTouchEvent(motionEvent)
						}
						TouchDirective.Watch,
						TouchDirective.Capture,
						is TouchDirective.Screen -> {
							super.dispatchTouchEvent(motionEvent)
							true
						}
					}
				} else {
					return super.dispatchTouchEvent(motionEvent)
				}
			}
		}

	}
}
