/*
 * Enumerates the ways fetching one street can fail as a sealed set of singletons, each also marked
 * with a general failure kind.
 */
package weltaria.pma.io.addresses.getstreet

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.NotExistsFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetStreetFailure : Failure {

    object NoSuchStreet : GetStreetFailure(), NotExistsFailure

    object ConnectionFailure : GetStreetFailure(), IoFailure

    object ServerError : GetStreetFailure(), RemoteFailure

}
