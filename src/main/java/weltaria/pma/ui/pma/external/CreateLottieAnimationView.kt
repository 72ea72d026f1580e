/*
 * Builds a GUI view hosting an Android view whose background is a Lottie animation parsed from a
 * JSON string and looped forever. Its size comes from the width and height arguments, with weight
 * 1 and centred alignment. The animation pauses when the view leaves its window and resumes when
 * it is attached again.
 */
package weltaria.pma.ui.pma.external

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.align.center
import ic.gui.scope.ext.views.AndroidView
import ic.gui.view.View

internal fun createLottieAnimationView(
	width: Float,
	height: Float,
	lottieJson: String
): View = object : AndroidView() {

	override val layoutWidth get() = width
	override val layoutHeight get() = height

	override val layoutWeight get() = 1f
	override val layoutHorizontalAlign get() = center
	override val layoutVerticalAlign get() = center

	override val opacity get() = 1f

	override fun AndroidViewScope.initAndroidView(): android.view.View {

		return object : android.view.View(context) {
			init {
				background = LottieDrawable().apply {
					// Parses synchronously on the calling thread; the JSON text also serves as the
					// cache key, so identical strings share a composition.
					composition = LottieCompositionFactory.fromJsonStringSync(lottieJson, lottieJson).value
					repeatCount = LottieDrawable.INFINITE
					playAnimation()
				}
			}
			override fun onAttachedToWindow() {
				super.onAttachedToWindow()
				(background as? LottieDrawable)?.let { if (!it.isAnimating) it.resumeAnimation() }
			}
			override fun onDetachedFromWindow() {
				(background as? LottieDrawable)?.pauseAnimation()
				super.onDetachedFromWindow()
			}
		}

	}

}
