package weltaria.pma.model.address.district

/**
 * Микрорайон или район.
 */

data class District (

	val id: DistrictId,
	val name: String

)
