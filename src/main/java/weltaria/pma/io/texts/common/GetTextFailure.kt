/*
 * Closed set of text-fetch failures, in which only the connection case is also an IoFailure.
 */
package weltaria.pma.io.texts.common

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure

sealed class GetTextFailure : Failure {

    object ConnectionFailure : GetTextFailure(), IoFailure
    object ServerError : GetTextFailure()

}
