/*
 * Failures of fetching cities: connection problems are tagged IoFailure, server errors
 * RemoteFailure.
 */
package weltaria.pma.io.addresses.getcities

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetCitiesFailure : Failure {
	object ConnectionFailure : GetCitiesFailure(), IoFailure
	object ServerError : GetCitiesFailure(), RemoteFailure
}
