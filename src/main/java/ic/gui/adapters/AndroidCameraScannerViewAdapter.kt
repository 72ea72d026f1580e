/*
 * Wraps CameraScannerView in a ZXing scanner view that passes each scan's text to callOnScanned.
 * The camera runs only while the view is attached to a window, and updates do nothing.
 */
package ic.gui.adapters

import android.content.Context
import ic.gui.view.simple.camera.CameraScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView

internal class AndroidCameraScannerViewAdapter (override val androidContext: Context) : AndroidViewAdapter<CameraScannerView, ZXingScannerView>() {
	
	override fun initAndroidView (view: CameraScannerView): ZXingScannerView {
		return object : ZXingScannerView(androidContext) {
			init {
				setResultHandler { result ->
					view.callOnScanned(result.text)
				}
			}
			
			override fun onAttachedToWindow() {
				super.onAttachedToWindow()
				startCamera()
			}
			
			/**
			 * Stopping on detach pairs with the start on attach, so the camera does not keep
			 * running once the view leaves the window.
			 */
			override fun onDetachedFromWindow() {
				super.onDetachedFromWindow()
				stopCamera()
			}
			
		}
	}
	
	override fun CameraScannerView.updateAndroidViewSelf (androidView: ZXingScannerView) {
		
	}
	
}
