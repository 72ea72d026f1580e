/*
 * Loads survey portions for the profile's selected address through the shared cachedInterviews map
 * and keeps local vote overrides in cachedVotes. getSurveysPortion holds the map's mutex across
 * both the lookup and the fetch, so concurrent callers with the same key fetch only once. vote
 * records the override first, then calls the subclass, and clears the override if that call
 * throws. Subclasses provide profileApi, implementGetInterviewsPortion and implementVote.
 */
package weltaria.pma.io.surveys

import ic.base.annotations.Blocking
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.io.surveys.cache.cachedInterviews
import weltaria.pma.io.surveys.cache.cachedVotes
import weltaria.pma.io.surveys.getportion.SurveysPortion
import weltaria.pma.io.surveys.impl.modifyVotes
import weltaria.pma.model.surveys.Survey

abstract class SurveysApi {

    abstract val profileApi: ProfileApi

    @Blocking
    fun getSurveysPortion(portionId: Long?): SurveysPortion {
        val addressId = profileApi.getProfile().getSelectedAddress().id
        // A null portionId forms its own key, separate from any numbered portion at the same
        // address.
        val key = addressId to portionId
        val mutex = cachedInterviews.mutex
        // Other cache users wait for as long as the fetch runs. If the fetch throws, nothing is
        // stored and finally still releases the lock.
        mutex.seize()
        val fetched = try {
            val cached = cachedInterviews[key]
            cached ?: run {
                val fetched = implementGetInterviewsPortion(addressId = addressId, portionId = portionId)
                cachedInterviews[key] = fetched
                fetched
            }
        } finally {
            mutex.release()
        }
        // modifyVotes runs outside the lock and on cache hits too.
        return fetched.modifyVotes()
    }

    fun voteCached(surveyId: Long, optionId: Long) {
        logDebug("voteCached interviewId: $surveyId, optionId: $optionId")
        val vote = Survey.MyVote(optionId)
        cachedVotes[surveyId] = vote
    }

    fun unvoteCached(surveyId: Long) {
        logDebug("unvoteCached interviewId: $surveyId")
        // Stores a null entry for the survey instead of removing its key.
        cachedVotes[surveyId] = null
    }

    private fun logDebug(message: String) {
        val logger: Logger = globalLogger
        val level: LogLevel = LogLevel.Debug
        // The level is checked before locking, so disabled debug output costs no lock.
        if (logger.isLogLevelEnabled(level)) {
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "InterviewsApi", message)
            } finally {
                mutex.release()
            }
        }
    }

    @Blocking
    protected abstract fun implementGetInterviewsPortion(addressId: Long, portionId: Long?): SurveysPortion

    @Blocking
    fun vote(surveyId: Long, optionId: Long) {
        // The address is read before anything is cached, so a failing profile lookup leaves no
        // vote override behind.
        val addressId = profileApi.getProfile().getSelectedAddress().id
        // The cache is updated before the remote call. If implementVote throws, the vote is
        // cleared, so the server's own vote shows again.
        voteCached(surveyId, optionId)
        try {
            implementVote(addressId = addressId, surveyId = surveyId, optionId = optionId)
        } catch (t: Throwable) {
            unvoteCached(surveyId)
            // The error is rethrown after cleanup, so callers still see the failure.
            throw t
        }
    }

    @Blocking
    protected abstract fun implementVote(addressId: Long, surveyId: Long, optionId: Long)

}
