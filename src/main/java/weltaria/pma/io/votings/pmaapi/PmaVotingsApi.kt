/*
 * Implements VotingsApi on top of a PmaApi. Each impl method passes its arguments unchanged to a
 * votings extension function on the instance returned by getPmaApi. Subclasses supply getPmaApi,
 * and the profileApi property draws its PmaApi from the same method.
 */
package weltaria.pma.io.votings.pmaapi

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.struct.list.List

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.votings.getVotingDetails
import weltaria.pma.io.pmaapi.ext.votings.getVotingDocument
import weltaria.pma.io.pmaapi.ext.votings.getVotingRegisterUrl
import weltaria.pma.io.pmaapi.ext.votings.getVotingSignUrl
import weltaria.pma.io.pmaapi.ext.votings.getVotings
import weltaria.pma.io.pmaapi.ext.votings.vote
import weltaria.pma.io.profile.pmaapi.PmaProfileApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.documents.ADocument
import weltaria.pma.model.votings.Voting
import weltaria.pma.model.votings.VotingDetails

abstract class PmaVotingsApi : VotingsApi() {
    /**
     * Called on every request rather than cached here, so each call uses whatever instance the
     * subclass returns at that moment.
     */
    protected abstract fun getPmaApi(): PmaApi

    /**
     * The anonymous PmaProfileApi resolves pmaApi through getPmaApi as well, so profile and voting
     * calls share one source. The qualified this is required because a plain this would refer to
     * the anonymous object itself.
     */
    override val profileApi: PmaProfileApi = object : PmaProfileApi() {
        override val pmaApi: PmaApi get() = this@PmaVotingsApi.getPmaApi()
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetVotings(addressId: Long): List<Voting> = getPmaApi().getVotings(addressId)

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetVotingDetails(addressId: Long, votingId: Long): VotingDetails =
        getPmaApi().getVotingDetails(addressId, votingId)

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetRegisterUrl(addressId: Long, votingId: Long): String =
        getPmaApi().getVotingRegisterUrl(addressId, votingId)

    /**
     * Votes are addressed by projectId, not votingId, and the Unit result of the extension is
     * returned as is.
     */
    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implVote(addressId: Long, projectId: Long, myDecision: Boolean) =
        getPmaApi().vote(addressId, projectId, myDecision)

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetVotingDocument(addressId: Long, votingId: Long): ADocument =
        getPmaApi().getVotingDocument(addressId, votingId)

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetSignUrl(addressId: Long, votingId: Long): String =
        getPmaApi().getVotingSignUrl(addressId, votingId)

}
