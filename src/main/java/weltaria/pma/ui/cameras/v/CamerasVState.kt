/*
 * Cameras screen states: loading, disabled, server or connection error, or loaded data with an
 * address and groups of cameras, each group and camera carrying a Long id.
 */
package weltaria.pma.ui.cameras.v

import ic.struct.list.List

sealed class CamerasVState {

	object Loading : CamerasVState()
	object Disabled : CamerasVState()

	object ServerError : CamerasVState()
	object ConnectionError : CamerasVState()

	data class Loaded(

		val addressText: String,
		val camerasGroups: List<Group>,

	) : CamerasVState() {

		data class Group(

			val groupId: Long,
			val nameText: String,
			val cameras: List<Camera>,

			)

		data class Camera(

			val cameraId: Long,
			val nameText: String,
			val imageUrl: String?,

		)

	}

}
