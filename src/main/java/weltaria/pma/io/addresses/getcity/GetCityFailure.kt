/*
 * Failures of fetching one city: connection problems (IoFailure), server errors (RemoteFailure),
 * or a city that does not exist (NotExistsFailure).
 */
package weltaria.pma.io.addresses.getcity

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.NotExistsFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetCityFailure : Failure {
	object ConnectionFailure : GetCityFailure(), IoFailure
	object ServerError : GetCityFailure(), RemoteFailure
	object NoSuchCity : GetCityFailure(), NotExistsFailure
}
