/*
 * Declares an abstract view that shows PDF bytes, which may be null. It asks for unbounded width
 * and height and draws through pdfViewAdapter.
 */
package ic.gui.view.simple.pdf

import ic.gui.adapters.ViewAdapter
import ic.gui.adapters.ViewAdapters
import ic.gui.view.simple.SimpleView
import ic.stream.sequence.ByteSequence

abstract class PdfView : SimpleView() {


    abstract val pdf: ByteSequence?


    override val layoutWidth; get() = Float.POSITIVE_INFINITY


    override val layoutHeight; get() = Float.POSITIVE_INFINITY


    /**
     * pdfViewAdapter is chosen here whatever the type argument of ViewAdapters.
     */
    override val ViewAdapters<*>.adapter get() = pdfViewAdapter

}
