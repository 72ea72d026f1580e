/*
 * Creates an anonymous ADocument whose getters return the given arguments.
 */
package weltaria.pma.model.documents

fun ADocument(
    name: String,
    pdfUrl: String,
): ADocument =
    object : ADocument {
        override val name get() = name
        override val pdfUrl get() = pdfUrl
    }
