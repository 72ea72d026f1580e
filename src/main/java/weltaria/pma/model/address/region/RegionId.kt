/*
 * Region identifiers are plain Long values, interchangeable with HouseId and StreetId.
 */
package weltaria.pma.model.address.region

typealias RegionId = Long
