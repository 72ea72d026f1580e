/*
 * Lists the two ways a region search can fail: a connection (I/O) failure or a server error.
 */
package weltaria.pma.io.addresses.searchregions

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class SearchRegionsFailure: Failure {

    object ConnectionFailure : SearchRegionsFailure(), IoFailure

    object ServerError : SearchRegionsFailure(), RemoteFailure

}
