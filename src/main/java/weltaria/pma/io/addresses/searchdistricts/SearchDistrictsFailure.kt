/*
 * Defines the two failure kinds of a district search: a connection failure (IoFailure) and a
 * server error (RemoteFailure).
 */
package weltaria.pma.io.addresses.searchdistricts

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class SearchDistrictsFailure : Failure {

    object ConnectionFailure : SearchDistrictsFailure(), IoFailure

    object ServerError : SearchDistrictsFailure(), RemoteFailure

}
