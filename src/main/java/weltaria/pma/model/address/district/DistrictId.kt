/*
 * District ids are plain Long values, so they fit directly into Bundles.
 */
package weltaria.pma.model.address.district

typealias DistrictId = Long
