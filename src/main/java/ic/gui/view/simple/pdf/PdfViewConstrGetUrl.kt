/*
 * Builds a PdfView that loads its PDF from the URL getPdfUrl returns.
 */
package ic.gui.view.simple.pdf

fun PdfView(
    getPdfUrl: () -> String?
) : PdfView {

    return PdfViewImpl(getPdfUrl = getPdfUrl)

}
