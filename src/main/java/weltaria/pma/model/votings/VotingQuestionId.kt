/*
 * Aliases voting question ids to Long, so any Long is accepted interchangeably.
 */
package weltaria.pma.model.votings

typealias VotingQuestionId = Long
