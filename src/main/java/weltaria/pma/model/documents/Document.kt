/*
 * Stored document record; its empty companion lets fromBundle be attached as an extension.
 */
package weltaria.pma.model.documents

import ic.util.time.Time

data class Document(
    val id: Long,
    override val name: String,
    val date: Time,
    val isPublic: Boolean,
    override val pdfUrl: String,
) : ADocument {
    companion object
}
