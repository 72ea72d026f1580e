/*
 * Input for fetching all regions is a singleton carrying no parameters.
 */
package weltaria.pma.io.addresses.getallregions

object GetAllRegionsInput
