/*
 * Aliases Long for voter ids; any Long is accepted interchangeably.
 */
package weltaria.pma.model.votings

typealias VoterId = Long
