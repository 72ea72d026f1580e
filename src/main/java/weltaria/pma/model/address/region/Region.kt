/*
 * Holds one region as an identifier paired with its display name.
 */
package weltaria.pma.model.address.region

data class Region (
    val id: RegionId,
    val name: String,
)
