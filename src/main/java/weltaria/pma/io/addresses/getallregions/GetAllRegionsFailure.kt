/*
 * Failures of fetching all regions: connection problems count as IoFailure, server errors as
 * RemoteFailure.
 */
package weltaria.pma.io.addresses.getallregions

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetAllRegionsFailure : Failure {
	object ConnectionFailure : GetAllRegionsFailure(), IoFailure
	object ServerError : GetAllRegionsFailure(), RemoteFailure
}
