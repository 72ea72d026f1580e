package weltaria.pma.io.cameras.pmaapi

import weltaria.pma.io.cameras.CamerasApi
import weltaria.pma.io.cameras.getcameras.GetCamerasJob
import weltaria.pma.io.cameras.pmaapi.getcameras.GetCamerasByPmaApiJob
import weltaria.pma.io.pmaapi.PmaApi

/**
 * Cameras from the PMA API; they are shown when the PmaApi has them enabled.
 */
abstract class PmaCamerasApi : CamerasApi {

	protected abstract val pmaApi: PmaApi

	override val isCamerasEnabled: Boolean get() = pmaApi.isCamerasEnabled

	override val getCamerasJob: GetCamerasJob = GetCamerasByPmaApiJob { pmaApi }

}
