/*
 * Process-wide, in-memory state for votings: voting lists cached by a Long key, voting details
 * cached by a pair of Longs, and two id sets marking votings whose registration or vote was
 * signed. The notify functions add ids under changedVotingsMutex, and clearVotingsCache resets all
 * four at once.
 */
package weltaria.pma.io.votings.cache

import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.cache.RamCache

import weltaria.pma.model.votings.Voting
import weltaria.pma.model.votings.VotingDetails

val votingsCache = RamCache<Long, List<Voting>>()

val votingDetailsCache = RamCache<Pair<Long, Long>, VotingDetails>()

// Guards registeredVotings and votedVotings
val changedVotingsMutex = Mutex()

val registeredVotings: EditableSet<Long> = DefaultEditableSet()

val votedVotings: EditableSet<Long> = DefaultEditableSet()

fun clearVotingsCache() {
    votingsCache.empty()
    votingDetailsCache.empty()
    // Only the two id sets are emptied while the mutex is held. The two RamCache calls above run
    // before it is seized.
    changedVotingsMutex.seize()
    try {
        registeredVotings.empty()
        votedVotings.empty()
    } finally {
        changedVotingsMutex.release()
    }
}

fun notifyVotingRegistrationSigned(votingId: Long) {
    changedVotingsMutex.seize()
    try {
        // addIfNotExists keeps each id once, so notifying the same votingId again leaves the set
        // unchanged.
        registeredVotings.addIfNotExists(votingId)
    } finally {
        changedVotingsMutex.release()
    }
}

fun notifyVotingSigned(votingId: Long) {
    changedVotingsMutex.seize()
    try {
        votedVotings.addIfNotExists(votingId)
    } finally {
        changedVotingsMutex.release()
    }
}
