/*
 * Lists the three ways loading cameras can fail. Each is a singleton that also implements the
 * matching generic failure interface from the ic library.
 */
package weltaria.pma.io.cameras.getcameras

import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.NotAuthorizedFailure
import ic.ifaces.failure.RemoteFailure

sealed class GetCamerasFailure : Failure {


    object ConnectionFailure : GetCamerasFailure(), IoFailure

    object NotAuthorized : GetCamerasFailure(), NotAuthorizedFailure

    object ServerError : GetCamerasFailure(), RemoteFailure

}
