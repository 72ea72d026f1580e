package ic.util.geo

private var lastKnownLocationOrNull: Location? = null

/**
 * defaultLocation until a location is set.
 */
var lastKnownLocation: Location
	get() = lastKnownLocationOrNull ?: defaultLocation
	set(value) { lastKnownLocationOrNull = value }
