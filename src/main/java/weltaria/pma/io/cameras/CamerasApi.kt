/*
 * Declares a cameras feature flag and the job that loads camera groups.
 */
package weltaria.pma.io.cameras

import weltaria.pma.io.cameras.getcameras.GetCamerasJob

interface CamerasApi {

    val isCamerasEnabled: Boolean

    val getCamerasJob: GetCamerasJob

}
