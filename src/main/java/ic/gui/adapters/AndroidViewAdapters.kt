package ic.gui.adapters

import android.content.Context
import android.view.View

import ic.gui.adapters.text.AndroidTextViewAdapter

/**
 * One Android adapter per view kind, all built from the same Context.
 */
class AndroidViewAdapters(

		internal val  androidContext: Context

) : ViewAdapters<View> {


	override val cameraScannerViewAdapter	= AndroidCameraScannerViewAdapter(androidContext)

	override val canvasViewAdapter			= AndroidCanvasViewAdapter(androidContext)

	override val cardViewAdapter			= AndroidCardViewAdapter(androidContext)

	override val containerViewAdapter		= AndroidContainerViewAdapter(androidContext)

	override val datePickerViewAdapter		= AndroidDatePickerViewAdapter(androidContext)

	override val imageViewAdapter			= AndroidImageViewAdapter(androidContext)

	override val linearGradientViewAdapter	= AndroidLinearGradientViewAdapter(androidContext)

	override val pdfViewAdapter				= AndroidPdfViewAdapter(androidContext)

	override val textViewAdapter			= AndroidTextViewAdapter(androidContext)

	override val webViewAdapter				= AndroidWebViewAdapter(androidContext)


	/**
	 * Not part of ViewAdapters, so it is reachable only through this class.
	 */
	val androidViewAdapter = AndroidAndroidViewAdapter(androidContext)

}
