/*
 * Serves fixed survey data with artificial delays in place of a real backend. It reports a profile
 * built as authorized and returns one portion of four surveys whatever addressId or portionId is
 * passed. It answers a vote by logging it and pausing. It never stores the vote, so every later
 * fetch still shows myVote as null with the original counts.
 */
package weltaria.pma.io.surveys.mock

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.system.funs.currentEpochTimeMs
import ic.test.util.mocks.sampleTextShort
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import ic.util.time.duration.Duration
import weltaria.pma.io.profile.mock.MockProfileApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.io.surveys.getportion.SurveysPortion
import weltaria.pma.model.surveys.Survey

/**
 * A Kotlin object, so all callers share one instance; it declares no mutable fields of its own.
 */
object MockSurveysApi : SurveysApi() {

    /**
     * Created once with isAuthorized = true and returned to every reader of profileApi.
     */
    override val profileApi = MockProfileApi(isAuthorized = true)

    /**
     * Ignores both addressId and portionId, so every call returns the same surveys with ids 1 to 4
     * and nextPortionId null. A caller following nextPortionId therefore stops after a single
     * portion.
     */
    override fun implementGetInterviewsPortion(addressId: Long, portionId: Long?): SurveysPortion {

        // Blocks the calling thread for 1 * 1000 = 1000 ms on every call, so this must run on a
        // thread that is allowed to wait.
        sleep(Duration(1L * 1000))


        // Each survey has option ids 1 to 4 with 8, 16, 32 and 64 votes, 120 in total. createdAt
        // is read at call time, so it differs between calls.
        return SurveysPortion(
            surveys = List(
                Survey(
                    id = 1,
                    question = "Question 1  text",
                    description = sampleTextShort,
                    thumbnailImageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    imageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    createdAt = Time(currentEpochTimeMs),
                    options = List(
                        Survey.Option(
                            votesCount = 8,
                            id = 1,
                            text = "Answer 1"
                        ),
                        Survey.Option(
                            votesCount = 16,
                            id = 2,
                            text = "Answer 2"
                        ),
                        Survey.Option(
                            votesCount = 32,
                            id = 3,
                            text = "Answer 3"
                        ),
                        Survey.Option(
                            votesCount = 64,
                            id = 4,
                            text = "Answer 4"
                        )
                    ),
                    myVote = null
                ),
                Survey(
                    id = 2,
                    question = "Question 2 text",
                    description = sampleTextShort,
                    thumbnailImageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    imageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    createdAt = Time(currentEpochTimeMs),
                    options = List(
                        Survey.Option(
                            votesCount = 8,
                            id = 1,
                            text = "Answer 1"
                        ),
                        Survey.Option(
                            votesCount = 16,
                            id = 2,
                            text = "Answer 2"
                        ),
                        Survey.Option(
                            votesCount = 32,
                            id = 3,
                            text = "Answer 3"
                        ),
                        Survey.Option(
                            votesCount = 64,
                            id = 4,
                            text = "Answer 4"
                        )
                    ),
                    myVote = null
                ),
                Survey(
                    id = 3,
                    question = "Question 3 text",
                    description = sampleTextShort,
                    thumbnailImageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    imageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    createdAt = Time(currentEpochTimeMs),
                    options = List(
                        Survey.Option(
                            votesCount = 8,
                            id = 1,
                            text = "Answer 1"
                        ),
                        Survey.Option(
                            votesCount = 16,
                            id = 2,
                            text = "Answer 2"
                        ),
                        Survey.Option(
                            votesCount = 32,
                            id = 3,
                            text = "Answer 3"
                        ),
                        Survey.Option(
                            votesCount = 64,
                            id = 4,
                            text = "Answer 4"
                        )
                    ),
                    myVote = null
                ),
                Survey(
                    id = 4,
                    question = "Question 4 text",
                    description = sampleTextShort,
                    thumbnailImageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    imageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    createdAt = Time(currentEpochTimeMs),
                    options = List(
                        Survey.Option(
                            votesCount = 8,
                            id = 1,
                            text = "Answer 1"
                        ),
                        Survey.Option(
                            votesCount = 16,
                            id = 2,
                            text = "Answer 2"
                        ),
                        Survey.Option(
                            votesCount = 32,
                            id = 3,
                            text = "Answer 3"
                        ),
                        Survey.Option(
                            votesCount = 64,
                            id = 4,
                            text = "Answer 4"
                        )
                    ),
                    myVote = null
                )
            ),
            nextPortionId = null
        )
    }

    /**
     * The vote is only logged at Debug level, and then the call waits and returns. The surveyId
     * and optionId never affect later portions, and none of the declared exceptions is thrown by
     * this body.
     */
    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    override fun implementVote(addressId: Long, surveyId: Long, optionId: Long) {
        // Captured once in a local, so the level check, the cast and the log call below all use
        // the same logger reference.
        val globalLogger = ic.util.log.globalLogger
        val level = LogLevel.Debug
        // When Debug is disabled, the lock and the log call are skipped entirely and the method
        // only sleeps.
        if (globalLogger.isLogLevelEnabled(level)) {
            // Requires the global logger to implement Mutable; its mutex serializes this write
            // with other code that seizes the same lock.
            val mutex = (globalLogger as Mutable).mutex
            // The lock is taken before the try, so the finally block releases only a lock that was
            // actually seized; if seize throws, release is not called.
            mutex.seize()
            try {
                // Writes the fixed message "vote" with the tag "MockSurveysApi"; surveyId and
                // optionId are not included.
                globalLogger.implementLog(level, "MockSurveysApi", "vote")
            } finally {
                // Runs even if implementLog throws, so this call never leaves the logger's mutex
                // held.
                mutex.release()
            }
        }
        // Waits 2 * 1000 = 2000 ms, twice the fetch delay, whether or not anything was logged. The
        // caller then sees success with no change to any returned data.
        sleep(Duration(2L * 1000))
    }

}
