package ic.util.geo

import ic.util.time.Time

/**
 * When lastKnownLocation was set; the epoch start while none is known.
 */
var lastKnownLocationTime = Time(0L)
