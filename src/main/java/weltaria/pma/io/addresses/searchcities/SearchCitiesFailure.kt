/*
 * Defines the two ways a city search can fail: as an IO failure or a remote failure.
 */
package weltaria.pma.io.addresses.searchcities

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class SearchCitiesFailure : Failure {

    object ConnectionFailure : SearchCitiesFailure(), IoFailure

    object ServerError : SearchCitiesFailure(), RemoteFailure

}
