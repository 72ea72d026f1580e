/*
 * Implements AddressesApi by answering each of its ten job properties, five searches and five
 * single-item lookups, with the matching mock job imported from its own subpackage.
 */
package weltaria.pma.io.addresses.mock

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.addresses.mock.getcity.mockGetCityJob
import weltaria.pma.io.addresses.mock.getdistrict.mockGetDistrictJob
import weltaria.pma.io.addresses.mock.gethouse.mockGetHouseJob
import weltaria.pma.io.addresses.mock.getregion.mockGetRegionJob
import weltaria.pma.io.addresses.mock.searchcities.mockSearchCitiesJob
import weltaria.pma.io.addresses.mock.searchdistricts.mockSearchDistrictsJob
import weltaria.pma.io.addresses.mock.searchhouses.mockSearchHousesJob
import weltaria.pma.io.addresses.mock.searchregions.mockSearchRegionsJob
import weltaria.pma.io.addresses.mock.searchstreets.mockSearchStreetsJob
import weltaria.pma.io.addresses.mock.getstreet.mockGetStreetJob

/**
 * A singleton that keeps no state of its own and only forwards to the imported values.
 */
object MockAddressesApi : AddressesApi {

    /**
     * Each getter has no backing field, so every read returns the imported mock value at that
     * moment and nothing is captured when this object initialises.
     */
    override val searchRegionsJob get() = mockSearchRegionsJob

    override val searchDistrictsJob get() = mockSearchDistrictsJob

    override val searchCitiesJob get() = mockSearchCitiesJob

    override val searchStreetsJob get() = mockSearchStreetsJob

    override val searchHousesJob get() = mockSearchHousesJob

    override val getRegionJob get() = mockGetRegionJob

    override val getDistrictJob get() = mockGetDistrictJob

    override val getCityJob get() = mockGetCityJob

    override val getStreetJob get() = mockGetStreetJob

    override val getHouseJob get() = mockGetHouseJob

}
