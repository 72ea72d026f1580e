/*
 * House identifiers are plain Long values, interchangeable with RegionId and StreetId.
 */
package weltaria.pma.model.address.house

typealias HouseId = Long
