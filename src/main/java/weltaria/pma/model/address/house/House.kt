/*
 * Holds one house as an identifier paired with its display name.
 */
package weltaria.pma.model.address.house

data class House (
    val id: HouseId,
    val name: String,
)
