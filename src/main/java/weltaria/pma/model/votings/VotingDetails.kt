/*
 * Holds the full view of one voting as immutable data classes: the Voting itself, company and
 * location text, registration and signing flags, the register document, voters, questions,
 * documents and an optional protocol. Each Question nests its own projects and documents and
 * reuses the same Document type as the voting. Equality and copy come from the data classes.
 */
package weltaria.pma.model.votings

import ic.struct.list.List
import ic.util.time.Time

data class VotingDetails(
    val voting: Voting,
    val companyName: String,
    val companyDescription: String,
    val locationText: String,
    val locationUrl: String?,
    val isRegistered: Boolean,
    val isSigned: Boolean,
    val registerDocumentTitle: String,
    val registerDocumentPdfUrl: String,
    val voters: List<Voter>,
    val questions: List<Question>,
    val documents: List<Document>,
    val protocol: Protocol?,
) {

    data class Document(
        val id: VotingDocumentId,
        val name: String,
        val pdfUrl: String,
        val date: Time,
    )

    data class Question(
        val id: VotingQuestionId,
        val title: String,
        val number: String?,
        val imagesUrls: List<String>,
        val projects: List<Project>,
        val documents: List<Document>,
    )

    /**
     * Tallies are plain Int counts, and nothing here checks them against the size of voters.
     */
    data class Project(
        val id: VotingProjectId,
        val title: String,
        val number: String?,
        val description: String?,
        val myDecision: Boolean?,
        val decision: Boolean,
        val yesVotersCount: Int,
        val noVotersCount: Int,
        val abstainedVotersCount: Int,
    )

    data class Protocol(
        val name: String,
        val pdfUrl: String,
    )

}
