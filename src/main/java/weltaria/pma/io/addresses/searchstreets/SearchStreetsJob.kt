package weltaria.pma.io.addresses.searchstreets

/**
 * Output type first, failure type second.
 */
typealias SearchStreetsJob = Job<SearchStreetsOutput, SearchStreetsFailure>
