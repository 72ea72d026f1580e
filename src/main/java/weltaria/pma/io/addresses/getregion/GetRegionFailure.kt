/*
 * Sealed singleton failures for getting a region, so a when over them is exhaustive; each also
 * implements one generic kind: I/O, not-exists or remote.
 */
package weltaria.pma.io.addresses.getregion

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.NotExistsFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetRegionFailure : Failure {
    object ConnectionFailure : GetRegionFailure(), IoFailure
    object NoSuchRegion : GetRegionFailure(), NotExistsFailure
    object ServerError : GetRegionFailure(), RemoteFailure
}
