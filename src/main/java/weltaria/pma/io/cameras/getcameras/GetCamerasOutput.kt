/*
 * Holds the camera groups that a successful load returns.
 */
package weltaria.pma.io.cameras.getcameras

import ic.struct.list.List

import weltaria.pma.model.cameras.CamerasGroup

data class GetCamerasOutput (

    val camerasGroups: List<CamerasGroup>

)
