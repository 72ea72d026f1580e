package weltaria.pma.io.addresses.searchhouses

/**
 * Output type first, failure type second.
 */
typealias SearchHousesJob = Job<SearchHousesOutput, SearchHousesFailure>
