/*
 * Holds one street as an identifier, a street type text and a name.
 */
package weltaria.pma.model.address.street

data class Street (
    val id: StreetId,
    val type: String,
    val name: String,
)
