package ic.util.geo

/**
 * Stands for lastKnownLocation until a location is known; the app sets it at its start.
 */
var defaultLocation = Location(0.0, 0.0)
