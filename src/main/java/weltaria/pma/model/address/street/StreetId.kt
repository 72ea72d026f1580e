/*
 * Street identifiers are plain Long values, interchangeable with HouseId and RegionId.
 */
package weltaria.pma.model.address.street

typealias StreetId = Long
