/*
 * Minimal document contract: a display name and the URL of its PDF.
 */
package weltaria.pma.model.documents

interface ADocument {
    val name: String
    val pdfUrl: String
}
