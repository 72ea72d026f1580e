/*
 * Sealed singleton failures for getting a house, so a when over them is exhaustive; each also
 * implements one generic kind: I/O, not-exists or remote.
 */
package weltaria.pma.io.addresses.gethouse

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.NotExistsFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetHouseFailure : Failure {
    object ConnectionFailure : GetHouseFailure(), IoFailure
    object NoSuchHouse : GetHouseFailure(), NotExistsFailure
    object ServerError : GetHouseFailure(), RemoteFailure
}
