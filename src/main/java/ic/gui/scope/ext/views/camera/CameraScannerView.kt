/*
 * Builds a CameraScannerView whose layout size, weight and alignment come from the arguments and
 * which forwards each scanned code to a caller lambda, defaulting to unbounded size, weight 1 and
 * centered alignment.
 */
package ic.gui.scope.ext.views.camera

import ic.gui.align.center
import ic.gui.view.simple.camera.CameraScannerView

fun CameraScannerView (

	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,

	onScanned: (String) -> Unit

) : CameraScannerView = object : CameraScannerView() {

	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign
	override val opacity = opacity

	// The code text is passed to the lambda unchanged; when scans arrive is decided by
	// CameraScannerView.
	override fun onScanned (code: String) {
		onScanned.invoke(code)
	}

}
