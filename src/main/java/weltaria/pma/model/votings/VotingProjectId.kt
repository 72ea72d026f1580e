/*
 * Aliases voting project ids to Long, so any Long is accepted interchangeably.
 */
package weltaria.pma.model.votings

typealias VotingProjectId = Long
