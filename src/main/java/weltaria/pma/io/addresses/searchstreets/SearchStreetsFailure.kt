/*
 * Lists the two ways a street search can fail: a connection (I/O) failure or a server error.
 */
package weltaria.pma.io.addresses.searchstreets

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class SearchStreetsFailure: Failure {

    object ConnectionFailure : SearchStreetsFailure(), IoFailure

    object ServerError : SearchStreetsFailure(), RemoteFailure

}
