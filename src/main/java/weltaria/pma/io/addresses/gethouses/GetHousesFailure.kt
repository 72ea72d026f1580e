/*
 * Sealed singleton failures for getting houses; there is no not-exists variant, only an I/O or a
 * remote failure.
 */
package weltaria.pma.io.addresses.gethouses

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetHousesFailure : Failure {
    object ConnectionFailure : GetHousesFailure(), IoFailure
    object ServerError : GetHousesFailure(), RemoteFailure
}
