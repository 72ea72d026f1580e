/*
 * Describes a navigation target: either residents, or an address-bound section or single item.
 * Every case except Residents implements ForSpecificAddresses, so callers can read the allowed
 * address ids without matching each case.
 */
package weltaria.pma.model.redirect

import ic.struct.set.finite.FiniteSet

sealed interface PmaRedirect {

    object Residents : PmaRedirect

    sealed interface ForSpecificAddresses : PmaRedirect {
        val allowedAddressesIds: FiniteSet<Long>?
    }

    data class Announcements(
        override val allowedAddressesIds: FiniteSet<Long>?
    ) : ForSpecificAddresses

    data class Announcement(
        override val allowedAddressesIds: FiniteSet<Long>?,
        val announcementId: Long
    ) : ForSpecificAddresses

    data class Requests(
        override val allowedAddressesIds: FiniteSet<Long>?
    ) : ForSpecificAddresses

    data class RequestChat(
        override val allowedAddressesIds: FiniteSet<Long>?,
        val requestId: Long,
    ) : ForSpecificAddresses

    data class Request(
        override val allowedAddressesIds: FiniteSet<Long>?,
        val requestId: Long
    ) : ForSpecificAddresses

    data class Votings(
        override val allowedAddressesIds: FiniteSet<Long>?
    ) : ForSpecificAddresses

    data class Voting(
        override val allowedAddressesIds: FiniteSet<Long>?,
        val votingId: Long
    ) : ForSpecificAddresses

    /**
     * The empty companion lets extension functions be declared on PmaRedirect itself, as
     * Profile.Companion.fromBundle is declared for Profile.
     */
    companion object
}
