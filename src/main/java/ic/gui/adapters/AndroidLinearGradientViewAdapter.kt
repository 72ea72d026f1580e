/*
 * Renders a LinearGradientView as a plain Android View whose background is a linear gradient.
 * updateAndroidViewSelf forwards the colors and direction on every update. Impl.setGradient
 * remembers the last values, so the background is rebuilt only when one of the four changes.
 */
package ic.gui.adapters

import android.content.Context
import android.view.View

import ic.android.ui.view.ext.setBackgroundLinearGradient
import ic.graphics.color.Color
import ic.gui.view.simple.gradient.LinearGradientView

class AndroidLinearGradientViewAdapter (
	override val androidContext : Context
) : AndroidViewAdapter<LinearGradientView, AndroidLinearGradientViewAdapter.Impl>() {

	override fun initAndroidView(view: LinearGradientView): Impl {
		return Impl(androidContext)
	}

	override fun LinearGradientView.updateAndroidViewSelf(androidView: Impl) {
		androidView.setGradient(
			startColor = startColor,
			endColor = endColor,
			directionX = directionX,
			directionY = directionY
		)
	}


	class Impl (androidContext : Context) : View(androidContext) {

		/**
		 * The colors stay null until the first setGradient call, so that call never matches the
		 * cached state and always applies the gradient.
		 */
		private var startColor : Color? = null

		private var endColor : Color? = null

		private var directionX : Float = 0f

		private var directionY : Float = 0f

		fun setGradient (
			startColor : Color,
			endColor : Color,
			directionX : Float,
			directionY : Float
		) {
			if (
				startColor == this.startColor &&
				endColor == this.endColor &&
				directionX == this.directionX &&
				directionY == this.directionY
			) return

			this.startColor = startColor
			this.endColor = endColor
			this.directionX = directionX
			this.directionY = directionY

			setBackgroundLinearGradient(
				startColor = startColor.argb,
				endColor = endColor.argb,
				directionX = directionX,
				directionY = directionY
			)
		}

	}


}
