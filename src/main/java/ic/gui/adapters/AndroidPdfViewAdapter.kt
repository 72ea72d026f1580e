/*
 * Shows a PdfView's bytes in a PDFView from the barteksc library, which it gets by inflating a
 * layout whose pdfView element must be an Impl. Each update compares the stored byte sequence with
 * the view's and reloads only on a change. A null document hides the view by making it fully
 * transparent.
 */
package ic.gui.adapters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.github.barteksc.pdfviewer.PDFView

import ic.gui.R
import ic.gui.view.simple.pdf.PdfView
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.ext.toByteArray

class AndroidPdfViewAdapter (
	override val androidContext : Context
) : AndroidViewAdapter<PdfView, AndroidPdfViewAdapter.Impl>() {

	override fun initAndroidView(view: PdfView): Impl {
		return (LayoutInflater.from(androidContext).inflate(
			R.layout.pdf,
			null,
			false
		).findViewById<Impl>(R.id.pdfView))!!
	}

	override fun PdfView.updateAndroidViewSelf(androidView: Impl) {
		val pdf = this.pdf
		if (androidView.pdf != pdf) {
			androidView.pdf = pdf
			if (pdf == null) {
				androidView.alpha = 0f
			} else {
				androidView.alpha = 1f
				androidView.fromBytes(pdf.toByteArray()).load()
			}
		}
	}


	class Impl (context : Context, set : AttributeSet) : PDFView(context, set) {

		var pdf : ByteSequence? = null

	}


}
