package weltaria.pma.io.addresses.searchregions

/**
 * Output type first, failure type second.
 */
typealias SearchRegionsJob = Job<SearchRegionsOutput, SearchRegionsFailure>
