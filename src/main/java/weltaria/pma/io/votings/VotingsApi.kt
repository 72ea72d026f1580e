/*
 * Base for access to votings. Every public method first reads the selected address from the
 * current profile and then passes its id to a protected impl hook written by subclasses. The
 * votings list and the details go through shared caches keyed by address, so switching address
 * never serves another address's data. The document and the register and sign URLs are fetched on
 * every call. Details are overlaid with locally recorded votes and registrations under
 * changedVotingsMutex, and a successful vote clears the caches.
 */
package weltaria.pma.io.votings

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.struct.list.List

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.io.votings.cache.changedVotingsMutex
import weltaria.pma.io.votings.cache.clearVotingsCache
import weltaria.pma.io.votings.cache.registeredVotings
import weltaria.pma.io.votings.cache.votedVotings
import weltaria.pma.io.votings.cache.votingDetailsCache
import weltaria.pma.io.votings.cache.votingsCache
import weltaria.pma.model.documents.ADocument
import weltaria.pma.model.votings.Voting
import weltaria.pma.model.votings.VotingDetails

abstract class VotingsApi internal constructor() {

    protected abstract val profileApi: ProfileApi

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    fun getVotings(): List<Voting> {
        // The profile is read on each call, so a change of the selected address takes effect at
        // once. If getProfile throws, the call ends before any impl hook runs.
        val addressId = profileApi.getProfile().getSelectedAddress().id
        // The key is addressId alone, so each address keeps its own list, and implGetVotings is
        // reached only through the getOr lambda.
        return votingsCache.getOr(addressId) { implGetVotings(addressId = addressId) }
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    protected abstract fun implGetVotings(
        addressId: Long
    ): List<Voting>

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    fun getVotingDetails(
        votingId: Long
    ): VotingDetails {
        val addressId = profileApi.getProfile().getSelectedAddress().id
        // The key is the pair (addressId, votingId), so voting 7 under address 1 and voting 7
        // under address 2 are separate entries.
        val details: VotingDetails = votingDetailsCache.getOr(addressId to votingId) {
            implGetVotingDetails(
                addressId = addressId,
                votingId = votingId
            )
        }
        // Both set lookups happen while changedVotingsMutex is held, and the finally block
        // releases it on any exit.
        changedVotingsMutex.seize()
        try {
            // The flags are ORed, so they can only turn true here. For example, if the details say
            // isSigned = false but votedVotings holds votingId, the result has isSigned = true.
            // The copy leaves the cached details untouched, so the overlay is applied again on
            // every call.
            return details.copy(
                isSigned = details.isSigned || votedVotings.contains(votingId),
                isRegistered = details.isRegistered || registeredVotings.contains(votingId)
            )
        } finally {
            changedVotingsMutex.release()
        }
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    protected abstract fun implGetVotingDetails(
        addressId: Long,
        votingId: Long
    ): VotingDetails

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    fun getRegisterUrl(
        votingId: Long
    ): String {
        // Not cached: each call goes through implGetRegisterUrl, as getSignUrl and
        // getVotingDocument do.
        val addressId = profileApi.getProfile().getSelectedAddress().id
        return implGetRegisterUrl(
            addressId = addressId,
            votingId = votingId
        )
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    protected abstract fun implGetRegisterUrl(
        addressId: Long,
        votingId: Long
    ): String

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    fun vote(
        projectId: Long,
        myDecision: Boolean
    ) {
        val addressId = profileApi.getProfile().getSelectedAddress().id
        implVote(
            addressId = addressId,
            projectId = projectId,
            myDecision = myDecision
        )
        // Runs only after implVote returns normally. If implVote throws, the caches keep their
        // entries.
        clearVotingsCache()
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    protected abstract fun implVote(
        addressId: Long,
        projectId: Long,
        myDecision: Boolean
    )

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    fun getVotingDocument(
        votingId: Long
    ): ADocument {
        val addressId = profileApi.getProfile().getSelectedAddress().id
        return implGetVotingDocument(
            addressId = addressId,
            votingId = votingId
        )
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    protected abstract fun implGetVotingDocument(
        addressId: Long,
        votingId: Long
    ): ADocument

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    fun getSignUrl(
        votingId: Long
    ): String {
        val addressId = profileApi.getProfile().getSelectedAddress().id
        return implGetSignUrl(
            addressId = addressId,
            votingId = votingId
        )
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    protected abstract fun implGetSignUrl(
        addressId: Long,
        votingId: Long
    ): String

}
