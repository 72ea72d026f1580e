/*
 * Apartment ids are plain Long values, interchangeable with any Long.
 */
package weltaria.pma.model.address.apartment

typealias ApartmentId = Long
