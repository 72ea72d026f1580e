/*
 * Serves fixed sample voting data through the VotingsApi impl methods and makes no network calls.
 * Every impl method except implGetVotingDetails sleeps two seconds to simulate latency and then
 * returns constants. implGetVotingDetails instead finds the voting through getVotings and wraps it
 * in canned company, voter, question and document data. Voting times come from the current clock
 * on each call, so the windows stay relative to now.
 */
package weltaria.pma.io.votings.mock

import ic.struct.collection.ext.reduce.find.find
import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotExistsException
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.system.funs.currentEpochTimeMs
import ic.test.util.mocks.sampleTextLong
import ic.test.util.mocks.sampleTextShort
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.util.time.plus

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.documents.ADocument
import weltaria.pma.model.votings.Voter
import weltaria.pma.model.votings.Voting
import weltaria.pma.model.votings.VotingDetails

/**
 * Returns fixed sample data, mostly after a simulated delay. It stays abstract because
 * profileApi comes from the constructor function.
 */
abstract class MockVotingsApi : VotingsApi() {

    /**
     * Returns four votings, one per Status, and ignores addressId. Current runs from now minus one
     * day to now plus one day, and Upcoming from plus one day to plus two days. Counting and
     * Finished share the window from minus two days to minus one day.
     */
    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetVotings(addressId: Long): List<Voting> {
        sleep(Duration(2L * 1000))
        // One day is 24 * 60 * 60 * 1000 = 86,400,000 ms and twoDays is 172,800,000 ms. The 1L
        // makes the arithmetic Long.
        val day     = Duration(1L * 24 * 60 * 60 * 1000)
        val twoDays = Duration(2L * 24 * 60 * 60 * 1000)
        return List(
            Voting(
                1,
                "Current voting title",
                sampleTextLong,
                Time(currentEpochTimeMs) - day,
                Time(currentEpochTimeMs) + day,
                Voting.Status.Current
            ),
            Voting(
                2,
                "Next voting title",
                sampleTextLong,
                Time(currentEpochTimeMs) + day,
                Time(currentEpochTimeMs) + twoDays,
                Voting.Status.Upcoming
            ),
            Voting(
                3,
                "Counting voting title",
                sampleTextLong,
                Time(currentEpochTimeMs) - twoDays,
                Time(currentEpochTimeMs) - day,
                Voting.Status.Counting
            ),
            Voting(
                4,
                "Archived voting title",
                sampleTextLong,
                Time(currentEpochTimeMs) - twoDays,
                Time(currentEpochTimeMs) - day,
                Voting.Status.Finished
            )
        )
    }

    /**
     * Goes through getVotings, not implGetVotings, to fetch the list. It then picks the voting
     * whose id equals votingId.
     */
    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetVotingDetails(addressId: Long, votingId: Long): VotingDetails {
        // A NotExistsException raised while finding the voting is rethrown as a plain
        // RuntimeException with no message.
        val voting = try {
            getVotings().find { it.id == votingId }
        }
        catch (ignored: NotExistsException) {
            throw RuntimeException()
        }
        // Local factories create new lists on every call, so each question gets its own project
        // and document lists. The three projects differ in their fifth argument: true, false and
        // null.
        fun createProjects(): List<VotingDetails.Project> = List(
            VotingDetails.Project(1, "Project 1 name", "1", sampleTextShort, true, true, 123, 456, 789),
            VotingDetails.Project(2, "Project 2 name", "2", sampleTextShort, false, false, 123, 456, 789),
            VotingDetails.Project(3, "Project 3 name", "3", sampleTextShort, null, false, 123, 456, 789)
        )
        fun createDocuments(): List<VotingDetails.Document> = List(
            VotingDetails.Document(
                1,
                "Document name",
                "https://pdfobject.com/pdf/sample.pdf",
                Time(currentEpochTimeMs)
            ),
            VotingDetails.Document(
                2,
                "Document name",
                "https://pdfobject.com/pdf/sample.pdf",
                Time(currentEpochTimeMs)
            )
        )
        // Two questions, each with three identical image URLs, all three sample projects and two
        // documents.
        val questions = List(
            VotingDetails.Question(
                1,
                "Question title",
                "1",
                List(
                    "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg"
                ),
                createProjects(),
                createDocuments()
            ),
            VotingDetails.Question(
                2,
                "Question title",
                "2",
                List(
                    "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg"
                ),
                createProjects(),
                createDocuments()
            )
        )
        // The top-level documents are a third, separate list from createDocuments, and every
        // document is timestamped at the moment of the call.
        val documents = createDocuments()
        val voters = List(
            Voter(1, "Voter name", "Voter address", "1/6", "123", true),
            Voter(2, "Voter name", "Voter address", "1/6", "123", false)
        )
        return VotingDetails(
            voting,
            "Company name",
            "Company description",
            "Location address",
            "https://link.to",
            false,
            false,
            "Повідомлення про загальні сбори",
            "https://pdfobject.com/pdf/sample.pdf",
            voters,
            questions,
            documents,
            null
        )
    }

    /**
     * Returns the same fixed URL as implGetSignUrl after the delay and ignores both ids.
     */
    override fun implGetRegisterUrl(addressId: Long, votingId: Long): String {
        sleep(Duration(2L * 1000))
        return "https://google.com"
    }

    override fun implGetSignUrl(addressId: Long, votingId: Long): String {
        sleep(Duration(2L * 1000))
        return "https://google.com"
    }

    /**
     * Only waits. Nothing is recorded, so later detail requests return the same sample data.
     */
    override fun implVote(addressId: Long, projectId: Long, myDecision: Boolean) {
        sleep(Duration(2L * 1000))
    }

    /**
     * Returns one fixed document for any addressId and votingId after the delay.
     */
    override fun implGetVotingDocument(addressId: Long, votingId: Long): ADocument {
        sleep(Duration(2L * 1000))
        return ADocument(
            name = "Document name",
            pdfUrl = "https://pdfobject.com/pdf/sample.pdf"
        )
    }

}
