/*
 * Cities are identified by plain Long values under this alias.
 */
package weltaria.pma.model.address.city

typealias CityId = Long
