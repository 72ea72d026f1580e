/*
 * Builds the Android set of view adapters that turns each abstract view kind into a platform View,
 * all sharing the one Context given to the constructor. Every adapter is created eagerly, once per
 * AndroidViewAdapters instance, in declaration order, so callers reuse the same adapter objects
 * rather than creating new ones per view.
 */
package ic.gui.adapters

import android.content.Context
import android.view.View

import ic.gui.adapters.text.AndroidTextViewAdapter
import ic.gui.scope.ext.views.AndroidView
import ic.gui.view.card.CardView
import ic.gui.view.container.ContainerView
import ic.gui.view.simple.camera.CameraScannerView
import ic.gui.view.simple.canvas.CanvasView
import ic.gui.view.simple.datepicker.DatePickerView
import ic.gui.view.simple.gradient.LinearGradientView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.pdf.PdfView
import ic.gui.view.simple.text.impl.adapter.TextViewAdapter
import ic.gui.view.simple.web.WebView

/**
 * androidContext is internal, so other code in this module can reach the same Context the adapters
 * were built with.
 */
class AndroidViewAdapters(

		internal val  androidContext: Context

) : ViewAdapters<View> {


	override val cameraScannerViewAdapter: ViewAdapter<CameraScannerView, out View> = AndroidCameraScannerViewAdapter(androidContext)

	override val canvasViewAdapter: ViewAdapter<CanvasView, out View> = AndroidCanvasViewAdapter(androidContext)

	override val cardViewAdapter: ViewAdapter<CardView, out View> = AndroidCardViewAdapter(androidContext)

	override val containerViewAdapter: ViewAdapter<ContainerView, out View> = AndroidContainerViewAdapter(androidContext)

	override val datePickerViewAdapter: ViewAdapter<DatePickerView, out View> = AndroidDatePickerViewAdapter(androidContext)

	override val imageViewAdapter: ViewAdapter<ImageView, out View> = AndroidImageViewAdapter(androidContext)

	override val linearGradientViewAdapter: ViewAdapter<LinearGradientView, out View> = AndroidLinearGradientViewAdapter(androidContext)

	override val pdfViewAdapter: ViewAdapter<PdfView, out View> = AndroidPdfViewAdapter(androidContext)

	/**
	 * Typed as TextViewAdapter rather than plain ViewAdapter, matching the ViewAdapters contract
	 * for text views.
	 */
	override val textViewAdapter: TextViewAdapter<out View> = AndroidTextViewAdapter(androidContext)

	override val webViewAdapter: ViewAdapter<WebView, out View> = AndroidWebViewAdapter(androidContext)


	/**
	 * Not part of ViewAdapters, so it is reachable only through the concrete AndroidViewAdapters
	 * type.
	 */
	val androidViewAdapter: ViewAdapter<AndroidView, out View> = AndroidAndroidViewAdapter(androidContext)

}
