/*
 * Looks up regions, districts, cities, streets and houses by sending requests through pmaApi and
 * turning the "data" part of each JSON reply into Region, District, City, Street and House models.
 * Each lookup is a BaseExecutorJobWithFailure: run sends one request and parses the reply, and
 * getFailure maps I/O errors to ConnectionFailure and HTTP or parse errors to ServerError,
 * rethrowing anything else. Each job is wrapped in CacheJobWithFailure. The search jobs, and the
 * region-by-id job, are built on the cached list jobs and do not call pmaApi here. pmaApi is read
 * only inside run, never while these jobs are built during construction.
 */
package weltaria.pma.io.addresses.pmaapi

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.failure.CacheJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.addresses.getallregions.GetAllRegionsFailure
import weltaria.pma.io.addresses.getallregions.GetAllRegionsInput
import weltaria.pma.io.addresses.getcities.GetCitiesFailure
import weltaria.pma.io.addresses.getcities.GetCitiesInput
import weltaria.pma.io.addresses.getcity.GetCityFailure
import weltaria.pma.io.addresses.getcity.GetCityInput
import weltaria.pma.io.addresses.getdistrict.GetDistrictFailure
import weltaria.pma.io.addresses.getdistrict.GetDistrictInput
import weltaria.pma.io.addresses.getdistricts.GetDistrictsFailure
import weltaria.pma.io.addresses.getdistricts.GetDistrictsInput
import weltaria.pma.io.addresses.gethouse.GetHouseFailure
import weltaria.pma.io.addresses.gethouse.GetHouseInput
import weltaria.pma.io.addresses.gethouses.GetHousesFailure
import weltaria.pma.io.addresses.gethouses.GetHousesInput
import weltaria.pma.io.addresses.getregion.GetRegionFailure
import weltaria.pma.io.addresses.getregion.GetRegionInput
import weltaria.pma.io.addresses.getstreet.GetStreetFailure
import weltaria.pma.io.addresses.getstreet.GetStreetInput
import weltaria.pma.io.addresses.getstreets.GetStreetsFailure
import weltaria.pma.io.addresses.getstreets.GetStreetsInput
import weltaria.pma.io.addresses.pmaapi.getregion.GetRegionWithPmaApiJob
import weltaria.pma.io.addresses.pmaapi.searchcities.SearchCitiesWithPmaApiJob
import weltaria.pma.io.addresses.pmaapi.searchdistricts.SearchDistrictsWithPmaApiJob
import weltaria.pma.io.addresses.pmaapi.searchhouses.SearchHousesWithPmaApiJob
import weltaria.pma.io.addresses.pmaapi.searchregions.SearchRegionsWithPmaApiJob
import weltaria.pma.io.addresses.pmaapi.searchstreets.SearchStreetsWithPmaApiJob
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.city.City
import weltaria.pma.model.address.district.District
import weltaria.pma.model.address.house.House
import weltaria.pma.model.address.region.Region
import weltaria.pma.model.address.street.Street

abstract class PmaAddressesApi : AddressesApi {

	/**
	 * Supplied by the subclass. Every run sends its request through it, so it only has to be ready
	 * by the time a job runs, not when this class's initializers run.
	 */
	protected abstract val pmaApi: PmaApi


	// GetAllRegionsJob

	private val getAllRegionsJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetAllRegionsInput, List<Region>>, List<Region>, GetAllRegionsFailure, Unit> = object : BaseExecutorJobWithFailure<GetAllRegionsInput, List<Region>, GetAllRegionsFailure> () {

		// Sends one request and ignores the input's fields. A missing "data" array gives an empty
		// list. A non-object element fails the cast, a missing id fails the !!, and a missing
		// REGION_UA throws a RuntimeException. getFailure rethrows all three instead of turning
		// them into a failure.
		override fun run(input: GetAllRegionsInput): List<Region> {
			val response = pmaApi.sendRequest(path = "api/v1/get_regions")
			val jsonArray = JsonObject.parseOrThrow(response.bodyAsString)
					.getAsJsonArrayOrNull("data") ?: JsonArray()
			val regions = DefaultEditableList<Region>()
			// The range is Long because length is Long. It is empty for length 0, and for length 3
			// it gives indexes 0, 1 and 2.
			for (index in 0L until jsonArray.length) {
				val json = jsonArray.get(index) as JsonObject
				regions.add(
					Region(
						id = json.getAsInt64OrNull("id")!!,
						name = json.getAsStringOrNull("REGION_UA") ?: throw RuntimeException("key: REGION_UA")
					)
				)
			}
			return regions
		}

		// An IoException becomes ConnectionFailure. An HttpException or UnableToParseException
		// becomes ServerError. Anything else propagates out of the job.
		override fun getFailure(throwable: Throwable) = when (throwable) {
			is IoException ->               GetAllRegionsFailure.ConnectionFailure
			is HttpException ->             GetAllRegionsFailure.ServerError
			is UnableToParseException ->    GetAllRegionsFailure.ServerError
			else ->                         throw throwable
		}

	}.let { job ->
		CacheJobWithFailure(job)
	}


	// SearchRegionsJob

	private val _searchRegionsJob = SearchRegionsWithPmaApiJob(getAllRegionsJob)

	/**
	 * Gets the same cached getAllRegionsJob instance as getRegionJob below, so both work from one
	 * region list.
	 */
	override val searchRegionsJob get() = _searchRegionsJob


	// GetRegionJob

	private val _getRegionJob = GetRegionWithPmaApiJob(getAllRegionsJob)

	/**
	 * Built on getAllRegionsJob rather than on its own request.
	 */
	override val getRegionJob get() = _getRegionJob


	// GetDistrictsJob

	private val getDistrictsJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetDistrictsInput, List<District>>, List<District>, GetDistrictsFailure, Unit> = object : BaseExecutorJobWithFailure<GetDistrictsInput, List<District>, GetDistrictsFailure>() {

		// For regionId 12 the path is "api/v1/get_districts_of_region/12". The id is appended as
		// its string form.
		override fun run(input: GetDistrictsInput): List<District> {
			val response = try {
				// Only the request is inside this try, so parse and key errors below go straight
				// to getFailure.
				pmaApi.sendRequest(path = "api/v1/get_districts_of_region/" + input.regionId)
			} catch (exception: HttpException) {
				// 404 yields an empty list, other HTTP errors are rethrown
				return if (exception.response.statusCode == 404) {
					// Run returns normally here, so getFailure never sees a 404 and callers get an
					// empty list rather than ServerError.
					List()
				} else {
					// Any other status, for example 500, leaves run and is mapped by getFailure to
					// ServerError.
					throw exception
				}
			}
			val jsonArray = JsonObject.parseOrThrow(response.bodyAsString)
				.getAsJsonArrayOrNull("data") ?: JsonArray()
			val districts = DefaultEditableList<District>()
			// Same walk as the region list. The id must be present, and DISTRICT_UA is required on
			// every element.
			for (index in 0L until jsonArray.length) {
				val json = jsonArray.get(index) as JsonObject
				districts.add(
					District(
						id = json.getAsInt64OrNull("id")!!,
						name = json.getAsStringOrNull("DISTRICT_UA") ?: throw RuntimeException("key: DISTRICT_UA")
					)
				)
			}
			return districts
		}

		// Same mapping as the other jobs. By the time it runs, a 404 has already been turned into
		// an empty result inside run.
		override fun getFailure(throwable: Throwable) = when (throwable) {
			is IoException ->               GetDistrictsFailure.ConnectionFailure
			is HttpException ->             GetDistrictsFailure.ServerError
			is UnableToParseException ->    GetDistrictsFailure.ServerError
			else ->                         throw throwable
		}

	}.let { job ->
		CacheJobWithFailure(job)
	}


	// SearchDistrictsJob

	private val _searchDistrictsJob = SearchDistrictsWithPmaApiJob(getDistrictsJob)

	/**
	 * Searches over the cached district lists per region.
	 */
	override val searchDistrictsJob get() = _searchDistrictsJob


	// GetDistrictJob

	private val _getDistrictJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetDistrictInput, District?>, District?, GetDistrictFailure, Unit> = object : BaseExecutorJobWithFailure<GetDistrictInput, District?, GetDistrictFailure>() {

		override fun run(input: GetDistrictInput): District? {
			// HTTP, I/O and parse errors are rethrown to getFailure. Any other Exception, such as a
			// missing DISTRICT_UA, ends in the catch below and yields null.
			try {
				// For districtId 7 the path is "api/v1/get_district_by_id/7".
				val response = pmaApi.sendRequest(path = "api/v1/get_district_by_id/" + input.districtId)
				// A missing "data" object becomes an empty JsonObject. The DISTRICT_UA lookup then
				// throws, and the catch below turns that into null. The id comes from the input,
				// not the reply.
				return (JsonObject.parseOrThrow(response.bodyAsString)
					.getAsJsonObjectOrNull("data") ?: JsonObject())
					.run {
						District(
							id = input.districtId,
							name = getAsStringOrNull("DISTRICT_UA") ?: throw RuntimeException("key: DISTRICT_UA")
						)
					}
			} catch (e: Exception) {
				// Without this rethrow, the catch-all would swallow these three kinds of error and
				// they would never reach getFailure. Throwables that are not Exceptions are not
				// caught at all.
				if (e is IoException || e is HttpException || e is UnableToParseException) throw e
				// Any other failure is logged as a warning and yields null
				val logger = globalLogger
				val level = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					// A null message is left out. For message "key: DISTRICT_UA" the text is a
					// newline, "key: DISTRICT_UA", a newline, then the stack trace.
					val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
					// The logger's own mutex is held while implementLog writes the entry. The
					// finally releases it even if implementLog throws.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", message)
					} finally {
						mutex.release()
					}
				}
				// Null is returned whether or not the warning was logged.
				return null
			}
		}

		// Reached only for I/O, HTTP and parse errors, since run turns every other Exception into
		// null.
		override fun getFailure(throwable: Throwable) = when (throwable) {
			is IoException ->               GetDistrictFailure.ConnectionFailure
			is HttpException ->             GetDistrictFailure.ServerError
			is UnableToParseException ->    GetDistrictFailure.ServerError
			else ->                         throw throwable
		}

	}.let { job ->
		CacheJobWithFailure(job)
	}

	override val getDistrictJob get() = _getDistrictJob


	// GetCitiesJob

	private val getCitiesJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetCitiesInput, List<City>>, List<City>, GetCitiesFailure, Unit> = object : BaseExecutorJobWithFailure<GetCitiesInput, List<City>, GetCitiesFailure>() {

		override fun run(input: GetCitiesInput): List<City> {
			// No 404 handling here, unlike the district list. A 404 for a district's cities ends
			// as ServerError.
			val response = pmaApi.sendRequest(path = "api/v1/get_cities_of_district/" + input.districtId)
			val jsonArray = JsonObject.parseOrThrow(response.bodyAsString)
				.getAsJsonArrayOrNull("data") ?: JsonArray()
			// Each element needs an id and CITY_UA. A miss throws, and getFailure rethrows it.
			val cities = DefaultEditableList<City>()
			for (index in 0L until jsonArray.length) {
				val json = jsonArray.get(index) as JsonObject
				cities.add(
					City(
						id = json.getAsInt64OrNull("id")!!,
						name = json.getAsStringOrNull("CITY_UA") ?: throw RuntimeException("key: CITY_UA")
					)
				)
			}
			return cities
		}

		// Same mapping as the district list job.
		override fun getFailure(throwable: Throwable) = when (throwable) {
			is IoException ->               GetCitiesFailure.ConnectionFailure
			is HttpException ->             GetCitiesFailure.ServerError
			is UnableToParseException ->    GetCitiesFailure.ServerError
			else ->                         throw throwable
		}

	}.let { job ->
		CacheJobWithFailure(job)
	}


	// SearchCitiesJob

	private val _searchCitiesJob = SearchCitiesWithPmaApiJob(getCitiesJob)

	/**
	 * Searches over the cached city lists per district.
	 */
	override val searchCitiesJob get() = _searchCitiesJob


	// GetCityJob

	private val _getCityJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetCityInput, City?>, City?, GetCityFailure, Unit> = object : BaseExecutorJobWithFailure<GetCityInput, City?, GetCityFailure>() {

		override fun run(input: GetCityInput): City? {
			try {
				// Same contract as the district lookup: I/O, HTTP and parse errors go to getFailure,
				// any other Exception is logged as a warning and yields null, and the id comes from
				// the input.
				val response = pmaApi.sendRequest(path = "api/v1/get_city_by_id/" + input.cityId)
				// For cityId 3 the path is "api/v1/get_city_by_id/3". A reply without "data" or
				// CITY_UA yields null through the catch below.
				return (JsonObject.parseOrThrow(response.bodyAsString)
					.getAsJsonObjectOrNull("data") ?: JsonObject())
					.run {
						City(
							id = input.cityId,
							name = getAsStringOrNull("CITY_UA") ?: throw RuntimeException("key: CITY_UA")
						)
					}
			} catch (e: Exception) {
				// The rethrow keeps these errors as failures. Every other Exception falls through
				// to logging and null.
				if (e is IoException || e is HttpException || e is UnableToParseException) throw e
				// Any other failure is logged as a warning and yields null
				val logger = globalLogger
				val level = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					// The same message layout as the district lookup: message line if any, then
					// the stack trace.
					val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", message)
					} finally {
						mutex.release()
					}
				}
				// The returned null stands for "not found or unreadable", whether or not anything
				// was logged.
				return null
			}
		}

		override fun getFailure(throwable: Throwable) = when (throwable) {
			is IoException ->               GetCityFailure.ConnectionFailure
			is HttpException ->             GetCityFailure.ServerError
			is UnableToParseException ->    GetCityFailure.ServerError
			else ->                         throw throwable
		}

	}.let { job ->
		CacheJobWithFailure(job)
	}

	override val getCityJob get() = _getCityJob


	// GetStreetsJob

	private val getStreetsJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetStreetsInput, List<Street>>, List<Street>, GetStreetsFailure, Unit> = object : BaseExecutorJobWithFailure<GetStreetsInput, List<Street>, GetStreetsFailure>() {

		override fun run(input: GetStreetsInput): List<Street> {
			// For cityId 3 the path is "api/v1/get_streets_of_city/3". A 404 here also becomes
			// ServerError.
			val response = pmaApi.sendRequest(path = "api/v1/get_streets_of_city/" + input.cityId)
			val jsonArray = JsonObject.parseOrThrow(response.bodyAsString)
				.getAsJsonArrayOrNull("data") ?: JsonArray()
			val streets = DefaultEditableList<Street>()
			for (index in 0L until jsonArray.length) {
				val json = jsonArray.get(index) as JsonObject
				// Both STREETTYPE_UA and STREET_UA are required. The type is read first, so an
				// element missing both reports STREETTYPE_UA.
				streets.add(
					Street(
						id = json.getAsInt64OrNull("id")!!,
						type = json.getAsStringOrNull("STREETTYPE_UA") ?: throw RuntimeException("key: STREETTYPE_UA"),
						name = json.getAsStringOrNull("STREET_UA") ?: throw RuntimeException("key: STREET_UA")
					)
				)
			}
			return streets
		}

		// Same mapping as the other list jobs.
		override fun getFailure(throwable: Throwable) = when (throwable) {
			is IoException ->               GetStreetsFailure.ConnectionFailure
			is HttpException ->             GetStreetsFailure.ServerError
			is UnableToParseException ->    GetStreetsFailure.ServerError
			else ->                         throw throwable
		}

	}.let { job ->
		CacheJobWithFailure(job)
	}


	// SearchStreetsJob

	private val _searchStreetsJob = SearchStreetsWithPmaApiJob(getStreetsJob)

	/**
	 * Searches over the cached street lists per city.
	 */
	override val searchStreetsJob get() = _searchStreetsJob


	// GetStreetJob

	private val _getStreetJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetStreetInput, Street>, Street, GetStreetFailure, Unit> = object : BaseExecutorJobWithFailure<GetStreetInput, Street, GetStreetFailure>() {

		// Unlike the district and city lookups, this run has no catch and never returns null. A
		// missing "data", STREETTYPE_UA or STREET_UA throws a RuntimeException, which getFailure
		// rethrows. The id is taken from the input.
		override fun run(input: GetStreetInput): Street {
			val response = pmaApi.sendRequest(path = "api/v1/get_street_by_id/" + input.streetId)
			return (JsonObject.parseOrThrow(response.bodyAsString)
				.getAsJsonObjectOrNull("data") ?: JsonObject())
				.run {
					Street(
						id = input.streetId,
						type = getAsStringOrNull("STREETTYPE_UA") ?: throw RuntimeException("key: STREETTYPE_UA"),
						name = getAsStringOrNull("STREET_UA") ?: throw RuntimeException("key: STREET_UA")
					)
				}
		}

		// Only the three mapped kinds become failures. The key errors from run escape.
		override fun getFailure(throwable: Throwable) = when (throwable) {
			is IoException ->               GetStreetFailure.ConnectionFailure
			is HttpException ->             GetStreetFailure.ServerError
			is UnableToParseException ->    GetStreetFailure.ServerError
			else ->                         throw throwable
		}

	}.let { job ->
		CacheJobWithFailure(job)
	}

	/**
	 * Unlike the district and city lookups, the result type is non-null Street.
	 */
	override val getStreetJob get() = _getStreetJob


	// GetHousesJob

	private val getHousesJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetHousesInput, List<House>>, List<House>, GetHousesFailure, Unit> = object : BaseExecutorJobWithFailure<GetHousesInput, List<House>, GetHousesFailure>() {

		override fun run(input: GetHousesInput): List<House> {
			// For streetId 5 the path is "api/v1/get_houses_of_street/5". There is no 404 special
			// case, so a 404 ends as ServerError.
			val response = pmaApi.sendRequest(path = "api/v1/get_houses_of_street/" + input.streetId)
			val jsonArray = JsonObject.parseOrThrow(response.bodyAsString)
				.getAsJsonArrayOrNull("data") ?: JsonArray()
			val houses = DefaultEditableList<House>()
			for (index in 0L until jsonArray.length) {
				val json = jsonArray.get(index) as JsonObject
				// HOUSENUMBER_UA supplies the house's name. Elements without it or without an id
				// make the whole request throw rather than being skipped.
				houses.add(
					House(
						id = json.getAsInt64OrNull("id")!!,
						name = json.getAsStringOrNull("HOUSENUMBER_UA") ?: throw RuntimeException("key: HOUSENUMBER_UA")
					)
				)
			}
			return houses
		}

		// Same mapping as the other list jobs.
		override fun getFailure(throwable: Throwable) = when (throwable) {
			is IoException ->               GetHousesFailure.ConnectionFailure
			is HttpException ->             GetHousesFailure.ServerError
			is UnableToParseException ->    GetHousesFailure.ServerError
			else ->                         throw throwable
		}

	}.let { job ->
		CacheJobWithFailure(job)
	}


	// SearchHousesJob

	private val _searchHousesJob = SearchHousesWithPmaApiJob(getHousesJob)

	/**
	 * Searches over the cached house lists per street.
	 */
	override val searchHousesJob get() = _searchHousesJob


	// GetHouseJob

	private val _getHouseJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetHouseInput, House>, House, GetHouseFailure, Unit> = object : BaseExecutorJobWithFailure<GetHouseInput, House, GetHouseFailure>() {

		// Like the street lookup: there is no catch, the id comes from the input, and a missing
		// "data" or HOUSENUMBER_UA throws a RuntimeException that getFailure rethrows.
		override fun run(input: GetHouseInput): House {
			val response = pmaApi.sendRequest(path = "api/v1/get_house_by_id/" + input.houseId)
			return (JsonObject.parseOrThrow(response.bodyAsString)
				.getAsJsonObjectOrNull("data") ?: JsonObject())
				.run {
					House(
						id = input.houseId,
						name = getAsStringOrNull("HOUSENUMBER_UA") ?: throw RuntimeException("key: HOUSENUMBER_UA")
					)
				}
		}

		// Same mapping as every other job in this class.
		override fun getFailure(throwable: Throwable) = when (throwable) {
			is IoException ->               GetHouseFailure.ConnectionFailure
			is HttpException ->             GetHouseFailure.ServerError
			is UnableToParseException ->    GetHouseFailure.ServerError
			else ->                         throw throwable
		}

	}.let { job ->
		CacheJobWithFailure(job)
	}

	/**
	 * The result type is non-null House, matching the street lookup.
	 */
	override val getHouseJob get() = _getHouseJob

}
