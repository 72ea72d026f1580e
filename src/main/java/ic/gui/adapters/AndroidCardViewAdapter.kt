/*
 * Renders a CardView on Android. A card without a subview becomes a bare view that only gets a
 * background color. A card with a subview becomes Impl, a frame holding three full-size layers
 * added in this order: a background layer whose shape casts the shadow, a container that clips the
 * subviews to an inset rounded rectangle, and a top layer that draws the outline.
 * updateAndroidViewGroup stores every applied card property on Impl and returns early when nothing
 * changed; otherwise it converts dp values to pixels and rebuilds the drawables of all three
 * layers. Impl also reports touches to the card's touch handler before its children receive them.
 */
package ic.gui.adapters

import android.content.Context as AndroidContext
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View as AndroidView
import android.view.ViewGroup as AndroidViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout as AndroidFrameLayout

import ic.graphics.color.Color
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.view.card.CardView
import ic.gui.view.context.ViewContext

import kotlin.math.roundToInt

@Suppress("ACCIDENTAL_OVERRIDE")
internal class AndroidCardViewAdapter (
	override val androidContext: AndroidContext
) :
	AndroidAContainerViewAdapter<CardView, AndroidView>()
{

	/**
	 * The layered Impl is built only when the card has a subview; otherwise a bare view is used,
	 * which has nowhere to hold subviews.
	 */
	override fun initAndroidView(view: CardView): AndroidView {
		return if (view.subview == null)
			AndroidView(androidContext)
		else
			Impl(view)
	}

	/**
	 * Subviews go into the clipping containerView rather than into Impl itself, so they sit above
	 * the background layer and below the outline layer; the bare view yields null.
	 */
	override val AndroidView.subviewsContainer: AndroidViewGroup? get() {
		return if (this is Impl)
			containerView
		else
			null
	}

	/**
	 * Pushes the card's current look onto the Android view.
	 */
	override fun updateAndroidViewGroup(view: CardView, impl: AndroidView) {
		with (view) {
			val backgroundColor = this.backgroundColor
			if (impl is Impl) {
				val shadowOpacity = this.shadowOpacity
				val tlr = topLeftCornerRadius
				val trr = topRightCornerRadius
				val blr = bottomLeftCornerRadius
				val brr = bottomRightCornerRadius
				val outlineThickness = this.outlineThickness
				val outlineColor = this.outlineColor
				val outlineDashLength = this.outlineDashLength
				with (impl) {
					// Inside with(impl), unqualified property names resolve to Impl's stored
					// values. This compares the card's new values with those last applied and
					// skips the rebuild when all eleven match.
					if (
						tlr	== topLeftCornerRadius &&
						trr == topRightCornerRadius &&
						blr == bottomLeftCornerRadius &&
						brr == bottomRightCornerRadius &&
						outlineThickness == this.outlineThickness &&
						outlineColor == this.outlineColor &&
						outlineDashLength == this.outlineDashLength &&
						backgroundColor == this.backgroundColor &&
						shadowOpacity == this.shadowOpacity &&
						view.elevation == appliedElevation &&
						view.inset == appliedInset
					) {
						return
					}

					// Records the values being applied so the next call can compare against them.
					this.backgroundColor = backgroundColor
					this.shadowOpacity = shadowOpacity
					this.topLeftCornerRadius = tlr
					this.topRightCornerRadius = trr
					this.bottomLeftCornerRadius = blr
					this.bottomRightCornerRadius = brr
					this.outlineThickness = outlineThickness
					this.outlineColor = outlineColor
					this.outlineDashLength = outlineDashLength
					appliedElevation = view.elevation
					appliedInset = view.inset

					// Each dp value here and below becomes whole pixels by multiplying by
					// screenDensityFactor and rounding, with infinities mapped explicitly to the
					// Int extremes; for example, 1.5 dp at factor 2 gives 3 px.
					val ot = run {
						if (outlineThickness == Float.NEGATIVE_INFINITY)
							Int.MIN_VALUE
						else if (outlineThickness == Float.POSITIVE_INFINITY)
							Int.MAX_VALUE
						else
							(outlineThickness * screenDensityFactor)
								.roundToInt()

					}

					val inset = view.inset

					val inset_p = run {
						val inset = view.inset
						if (inset == Float.NEGATIVE_INFINITY)
							Int.MIN_VALUE
						else if (inset == Float.POSITIVE_INFINITY)
							Int.MAX_VALUE
						else
							(inset * screenDensityFactor)
								.roundToInt()
					}

					// The inset is halved in dp before conversion, so at factor 3 an inset of 1 dp
					// gives inset_p 3 but half_inset_p 2, because 1.5 rounds up.
					val half_inset_p = run {
						val halfInset = inset / 2
						if (halfInset == Float.NEGATIVE_INFINITY)
							Int.MIN_VALUE
						else if (halfInset == Float.POSITIVE_INFINITY)
							Int.MAX_VALUE
						else
							(halfInset * screenDensityFactor)
								.roundToInt()
					}

					val tlr_p = run {
						if (tlr == Float.NEGATIVE_INFINITY)
							Int.MIN_VALUE
						else if (tlr == Float.POSITIVE_INFINITY)
							Int.MAX_VALUE
						else
							(tlr * screenDensityFactor)
								.roundToInt()
					}

					val trr_p = run {
						if (trr == Float.NEGATIVE_INFINITY)
							Int.MIN_VALUE
						else if (trr == Float.POSITIVE_INFINITY)
							Int.MAX_VALUE
						else
							(trr *  screenDensityFactor)
								.roundToInt()
					}

					val blr_p = run {
						if (blr == Float.NEGATIVE_INFINITY)
							Int.MIN_VALUE
						else if (blr == Float.POSITIVE_INFINITY)
							Int.MAX_VALUE
						else
							(blr *  screenDensityFactor)
								.roundToInt()
					}

					val brr_p = run {
						if (brr == Float.NEGATIVE_INFINITY)
							Int.MIN_VALUE
						else if (brr == Float.POSITIVE_INFINITY)
							Int.MAX_VALUE
						else
							(brr *  screenDensityFactor)
								.roundToInt()
					}

					val outlineDashLength_p = run {
						if (outlineDashLength == Float.NEGATIVE_INFINITY)
							Int.MIN_VALUE
						else if (outlineDashLength == Float.POSITIVE_INFINITY)
							Int.MAX_VALUE
						else
							(outlineDashLength * screenDensityFactor)
								.roundToInt()
					}

					// Corner radii for the background, the clipped content and the stroke
					val (cr, ircr, scr) = run {
						// All-zero radii give null arrays, which leaves the drawables with square
						// corners and makes ContainerView skip its clip path. Otherwise each array
						// holds x,y pairs in GradientDrawable order: top-left, top-right,
						// bottom-right, bottom-left. The container's radii shrink by the full
						// inset and the stroke's by half of it; for example, at factor 2 with 8 dp
						// corners and a 2 dp inset, the radii are 16, 12 and 14 px.
						if (
							tlr_p == 0 &&
							trr_p == 0 &&
							blr_p == 0 &&
							brr_p == 0
						) {
							Triple(
								null,
								null,
								null
							)
						} else {
							Triple(
								floatArrayOf(
									tlr_p.toFloat(), tlr_p.toFloat(),
									trr_p.toFloat(), trr_p.toFloat(),
									brr_p.toFloat(), brr_p.toFloat(),
									blr_p.toFloat(), blr_p.toFloat()
								),

								floatArrayOf(
									(tlr_p - inset_p).toFloat(), (tlr_p - inset_p).toFloat(),
									(trr_p - inset_p).toFloat(), (trr_p - inset_p).toFloat(),
									(brr_p - inset_p).toFloat(), (brr_p - inset_p).toFloat(),
									(blr_p - inset_p).toFloat(), (blr_p - inset_p).toFloat()
								),

								floatArrayOf(
									(tlr_p - half_inset_p).toFloat(), (tlr_p - half_inset_p).toFloat(),
									(trr_p - half_inset_p).toFloat(), (trr_p - half_inset_p).toFloat(),
									(brr_p - half_inset_p).toFloat(), (brr_p - half_inset_p).toFloat(),
									(blr_p - half_inset_p).toFloat(), (blr_p - half_inset_p).toFloat()
								)
							)
						}
					}


					val e = view.elevation

					val e_p = (
						if (e == Float.NEGATIVE_INFINITY)
							Int.MIN_VALUE
						else if (e == Float.POSITIVE_INFINITY)
							Int.MAX_VALUE
						else
							(e * screenDensityFactor)
								.roundToInt()
					).toFloat()

					// The background layer is faded by shadowOpacity. The container repaints the
					// same color unfaded on top and has no outline provider, so this layer's shape
					// is the one that casts the elevation shadow.
					backgroundView.background = GradientDrawable().apply {
						shape = GradientDrawable.RECTANGLE
						cornerRadii = cr
						setColor(backgroundColor.argb)
					}
					backgroundView.elevation = e_p
					backgroundView.alpha = shadowOpacity

					// The container gets its clip data for dispatchDraw plus the same background
					// without the shadowOpacity fade, so the visible fill does not depend on
					// shadowOpacity.
					containerView.insetRadii = ircr
					containerView.insetPx = inset_p
					containerView.background = GradientDrawable().apply {
						shape = GradientDrawable.RECTANGLE
						cornerRadii = cr
						setColor(backgroundColor.argb)
					}
					// All three layers share one elevation, so none is lifted above another and
					// they keep the order in which Impl adds them.
					containerView.elevation = e_p

					// The outline layer uses the half-inset radii. A stroke is set only for a
					// positive pixel thickness, and it is dashed only for a positive dash length,
					// with gaps as long as the dashes.
					strokeView.background = GradientDrawable().apply {
						shape = GradientDrawable.RECTANGLE
						cornerRadii = scr
						if (ot > 0)
							if (outlineDashLength_p > 0)
								setStroke(
									ot,
									outlineColor.argb,
									outlineDashLength_p.toFloat(),
									outlineDashLength_p.toFloat()
							)
							else
								setStroke(ot, outlineColor.argb)
					}
					strokeView.elevation = e_p
				}
			} else {
				// A bare view has no layers, corners, outline or shadow, so only its background
				// color is applied, and it is applied on every call.
				impl.setBackgroundColor(backgroundColor.argb)
			}
		}
	}

	inner class BackgroundView (
		private val view: CardView
	) :
		AndroidFrameLayout(androidContext)

	/**
	 * Holds the card's subviews and clips their drawing to the inset rounded rectangle; the null
	 * outline provider keeps this layer from casting a shadow of its own.
	 */
	inner class ContainerView (
		private val view: CardView
	) :
		AndroidFrameLayout(androidContext)
	{

		init {
			setClipToPadding(true)
			setClipChildren(false)
			setOutlineProvider(null)
		}


		/**
		 * Both are set during a rebuild in updateAndroidViewGroup; a null insetRadii turns the
		 * clip path off.
		 */
		var insetRadii: FloatArray? = null
		var insetPx: Int = 0


		/**
		 * Shrinks the current clip bounds by insetPx on every side and clips the children to a
		 * rounded rectangle there; for example, a 200 by 100 px clip with insetPx 4 becomes 192 by
		 * 92 px.
		 */
		override fun dispatchDraw(canvas: Canvas) {
			val radii = insetRadii

			if (radii == null) {
				super.dispatchDraw(canvas)
				return
			}

			val path = Path()
			with (canvas.clipBounds) {
				inset(insetPx, insetPx)
				path.addRoundRect(RectF(this), radii, Path.Direction.CW)
			}

			canvas.clipPath(path)

			super.dispatchDraw(canvas)
		}
	}

	inner class ForegroundView (
			private val view: CardView
	) :
			AndroidFrameLayout(androidContext)
	{

	}


	/**
	 * Adds the three layers bottom to top and keeps the values last applied by
	 * updateAndroidViewGroup; child clipping is off here, so the layers may draw beyond Impl's
	 * bounds.
	 */
	inner class Impl (private val view: CardView): AndroidFrameLayout(androidContext) {

		val backgroundView = BackgroundView(view = view)
		val containerView = ContainerView(view)
		var strokeView = ForegroundView(view)

		init {
			addView(backgroundView, MATCH_PARENT, MATCH_PARENT)
			addView(containerView, MATCH_PARENT, MATCH_PARENT)
			addView(strokeView, MATCH_PARENT, MATCH_PARENT)
			setClipToPadding(false)
			setClipChildren(false)
		}
		
		
		/**
		 * If a card's first values equal all of these defaults, the first update returns early and
		 * the layers get no drawables.
		 */
		var backgroundColor: Color = Color.transparent
		var shadowOpacity: Float = 1f
		var topLeftCornerRadius: Float = 0f
		var topRightCornerRadius: Float = 0f
		var bottomLeftCornerRadius: Float = 0f
		var bottomRightCornerRadius: Float = 0f
		var outlineThickness: Float = 0f
		var outlineColor: Color? = null
		var outlineDashLength: Float = 0f
		var appliedElevation: Float = 0f
		var appliedInset: Float = 0f

		/**
		 * While the card is open inside a ViewContext, each event goes to the card's touch handler
		 * first. Only pointer index 0 is used, and coordinates are truncated to whole pixels, then
		 * divided by screenDensityFactor. CANCEL and any unlisted action, such as an extra pointer
		 * going down, are sent as Cancel and treated as Forget.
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
					// The children always receive the event. Forget passes on their result, while
					// Watch, Capture and Screen report the event as consumed, so later events of
					// the gesture keep coming to this view.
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
