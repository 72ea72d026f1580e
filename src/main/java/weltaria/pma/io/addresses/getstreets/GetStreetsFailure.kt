/*
 * Enumerates how fetching a city's streets can fail; unlike the single-street lookup, it has no
 * not-found case.
 */
package weltaria.pma.io.addresses.getstreets

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetStreetsFailure : Failure {

    object ConnectionFailure : GetStreetsFailure(), IoFailure

    object ServerError : GetStreetsFailure(), RemoteFailure

}
