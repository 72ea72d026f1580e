/*
 * Holds display-ready name and date text for one voting document, keyed by its numeric id.
 */
package weltaria.pma.ui.votings.common.v

data class VotingDocumentVState(
    val documentId: Long,
    val nameText: String,
    val dateText: String,
)
