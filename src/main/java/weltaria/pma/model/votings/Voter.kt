/*
 * Holds one voter's details; fraction and area are optional, unparsed strings.
 */
package weltaria.pma.model.votings

data class Voter(
    val id: Long,
    val name: String,
    val address: String,
    val propertyFraction: String?,
    val propertyAreaMSquared: String?,
    val isRegistered: Boolean
)
