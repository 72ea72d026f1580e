/*
 * Lists the two ways a house search can fail: a connection (I/O) failure or a server error.
 */
package weltaria.pma.io.addresses.searchhouses

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class SearchHousesFailure: Failure {

    object ConnectionFailure : SearchHousesFailure(), IoFailure

    object ServerError : SearchHousesFailure(), RemoteFailure

}
