/*
 * Sealed singleton failures for getting districts; unlike the single-district case there is no
 * not-exists variant, only I/O or remote.
 */
package weltaria.pma.io.addresses.getdistricts

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetDistrictsFailure : Failure {
    object ConnectionFailure : GetDistrictsFailure(), IoFailure
    object ServerError : GetDistrictsFailure(), RemoteFailure
}
