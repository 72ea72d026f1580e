/*
 * Mirrors an ImageView's image, tint, antialiasing flag and scale mode onto an Android ImageView
 * subclass. updateAndroidViewSelf assigns all four properties on every update. The image and tint
 * setters skip work when the value is unchanged, while the other two reapply each time.
 * Antialiasing is controlled by a per-view draw filter that is placed on the canvas only for the
 * duration of onDraw.
 */
package ic.gui.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter

import ic.android.ui.view.image.ext.clearImage
import ic.android.ui.view.image.ext.setTintColor
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.image.ext.asAndroidBitmap
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

class AndroidImageViewAdapter (
	override val androidContext : Context
) : AndroidViewAdapter<ImageView, AndroidImageViewAdapter.Impl>() {

	override fun initAndroidView(view: ImageView): Impl {
		return Impl()
	}

	override fun ImageView.updateAndroidViewSelf(androidView: Impl) {
		androidView.image = image
		androidView.toUseAntialiasing = toUseAntialiasing
		androidView.scaleMode = scaleMode
		androidView.tintColor = tint
	}


	inner class Impl : android.widget.ImageView(androidContext) {

		var image : Image? = null
			set (value) {
				if (value == field) return
				field = value
				// A null image and an image whose bitmap conversion gives null both clear the
				// view.
				val bitmap = value?.asAndroidBitmap
				if (bitmap == null) {
					clearImage()
				} else {
					setImageBitmap(bitmap)
				}
			}

		var tintColor : Color? = null
			set (value) {
				if (value == field) return
				field = value
				setTintColor(value?.argb)
			}

		var toUseAntialiasing : Boolean = true
			set (value) {
				field = value
				// Without antialiasing, bitmap filtering is cleared while drawing
				drawFilter = if (value) null else PaintFlagsDrawFilter(
					Paint.FILTER_BITMAP_FLAG,
					0
				)
			}

		var scaleMode : ScaleMode = ScaleMode.Fit
			set (value) {
				field = value
				scaleType = when (value) {
					ScaleMode.Crop -> ScaleType.CENTER_CROP
					ScaleMode.Fit -> ScaleType.FIT_CENTER
					ScaleMode.Stretch -> ScaleType.FIT_XY
				}
			}

		private var drawFilter : DrawFilter? = null

		override fun onDraw(canvas: Canvas) {
			// The canvas's own filter is restored afterwards so that this view's setting does not
			// carry over to other drawing on the same canvas.
			val saveDrawFilter = canvas.drawFilter
			canvas.drawFilter = drawFilter
			super.onDraw(canvas)
			canvas.drawFilter = saveDrawFilter
		}

	}

}
