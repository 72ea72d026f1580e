/*
 * Sealed singleton failures for getting a district, so a when over them is exhaustive; each also
 * implements one generic kind: I/O, not-exists or remote.
 */
package weltaria.pma.io.addresses.getdistrict

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.NotExistsFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetDistrictFailure : Failure {
    object ConnectionFailure : GetDistrictFailure(), IoFailure
    object NoSuchCity : GetDistrictFailure(), NotExistsFailure
    object ServerError : GetDistrictFailure(), RemoteFailure
}
