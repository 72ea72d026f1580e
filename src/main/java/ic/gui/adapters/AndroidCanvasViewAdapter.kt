/*
 * Backs CanvasView with a plain Android view. Its onDraw passes each frame's Android canvas to the
 * view's draw callback through a single wrapper that is reused for every frame.
 */
package ic.gui.adapters

import android.content.Context
import ic.graphics.canvas.LateInitAndroidCanvas
import ic.gui.view.simple.canvas.CanvasView

internal class AndroidCanvasViewAdapter (override val androidContext: Context): AndroidViewAdapter<CanvasView, android.view.View>() {
	
	override fun initAndroidView (view: CanvasView): android.view.View {
		return object : android.view.View(androidContext)  {
			
			private val canvas = LateInitAndroidCanvas()
			
			override fun onDraw(androidCanvas: android.graphics.Canvas) {
				super.onDraw(androidCanvas)
				canvas.setAndroidCanvas(androidCanvas)
				view.callOnDraw(canvas)
				// postInvalidate schedules another draw, so frames keep coming while
				// toRedrawContinuously stays true.
				if (view.toRedrawContinuously) {
					postInvalidate()
				}
			}
			
		}
	}
	
	override fun CanvasView.updateAndroidViewSelf (androidView: android.view.View) {
		
	}
	
}
