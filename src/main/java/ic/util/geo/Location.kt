package ic.util.geo

/**
 * A point on Earth in degrees.
 */
data class Location (

	val latitude: Double,

	val longitude: Double

)
