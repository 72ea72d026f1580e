/*
 * Declares address lookup as ten jobs across five levels: region, city, district, street and
 * house. Each level pairs a search job that yields a List with a get job that yields one entity.
 * Every job takes its input wrapped in an executor input and reports failures through a
 * level-specific failure type. Progress is typed Unit, so it carries no data. The getCity,
 * getDistrict and getHouse extensions start the cached get jobs with default caches and executors.
 */
package weltaria.pma.io.addresses

import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.executor.ExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.struct.list.List

import weltaria.pma.io.addresses.getcity.GetCityFailure
import weltaria.pma.io.addresses.getcity.GetCityInput
import weltaria.pma.io.addresses.getdistrict.GetDistrictFailure
import weltaria.pma.io.addresses.getdistrict.GetDistrictInput
import weltaria.pma.io.addresses.gethouse.GetHouseFailure
import weltaria.pma.io.addresses.gethouse.GetHouseInput
import weltaria.pma.io.addresses.getregion.GetRegionFailure
import weltaria.pma.io.addresses.getregion.GetRegionInput
import weltaria.pma.io.addresses.getstreet.GetStreetFailure
import weltaria.pma.io.addresses.getstreet.GetStreetInput
import weltaria.pma.io.addresses.searchcities.SearchCitiesFailure
import weltaria.pma.io.addresses.searchcities.SearchCitiesInput
import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsFailure
import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsInput
import weltaria.pma.io.addresses.searchhouses.SearchHousesFailure
import weltaria.pma.io.addresses.searchhouses.SearchHousesInput
import weltaria.pma.io.addresses.searchregions.SearchRegionsFailure
import weltaria.pma.io.addresses.searchregions.SearchRegionsInput
import weltaria.pma.io.addresses.searchstreets.SearchStreetsFailure
import weltaria.pma.io.addresses.searchstreets.SearchStreetsInput
import weltaria.pma.model.address.city.City
import weltaria.pma.model.address.district.District
import weltaria.pma.model.address.house.House
import weltaria.pma.model.address.region.Region
import weltaria.pma.model.address.street.Street

interface AddressesApi {
    /**
     * Search jobs take a plain ExecutorJobInput carrying no Cache, unlike the city, district,
     * street and house get jobs.
     */
    val searchRegionsJob : JobWithFailureAndProgress<
            ExecutorJobInput<SearchRegionsInput>, List<Region>,
            SearchRegionsFailure, Unit
            >
    /**
     * Region lookup is the only get job whose input has no Cache, and its Region result is
     * non-null.
     */
    val getRegionJob : JobWithFailureAndProgress<
            ExecutorJobInput<GetRegionInput>, Region,
            GetRegionFailure, Unit
            >
    val searchCitiesJob : JobWithFailureAndProgress<
            ExecutorJobInput<SearchCitiesInput>, List<City>,
            SearchCitiesFailure, Unit
            >
    /**
     * City and district get jobs return nullable results, and the cache's value type is City?, so
     * stored values may be null as well as found entities.
     */
    val getCityJob : JobWithFailureAndProgress<
            CacheExecutorJobInput<GetCityInput, City?>, City?,
            GetCityFailure, Unit
            >
    val searchDistrictsJob : JobWithFailureAndProgress<
            ExecutorJobInput<SearchDistrictsInput>, List<District>,
            SearchDistrictsFailure, Unit
            >
    val getDistrictJob : JobWithFailureAndProgress<
            CacheExecutorJobInput<GetDistrictInput, District?>, District?,
            GetDistrictFailure, Unit
            >
    val searchStreetsJob : JobWithFailureAndProgress<
            ExecutorJobInput<SearchStreetsInput>, List<Street>,
            SearchStreetsFailure, Unit
            >
    /**
     * Street and house get jobs promise a non-null result, and their caches hold non-null values
     * only.
     */
    val getStreetJob : JobWithFailureAndProgress<
            CacheExecutorJobInput<GetStreetInput, Street>, Street,
            GetStreetFailure, Unit
            >
    val searchHousesJob : JobWithFailureAndProgress<
            ExecutorJobInput<SearchHousesInput>, List<House>,
            SearchHousesFailure, Unit
            >
    val getHouseJob : JobWithFailureAndProgress<
            CacheExecutorJobInput<GetHouseInput, House>, House,
            GetHouseFailure, Unit
            >
}
