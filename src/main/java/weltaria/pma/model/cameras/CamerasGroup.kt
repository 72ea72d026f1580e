/*
 * Gathers a list of Camera values under one id and name.
 */
package weltaria.pma.model.cameras

import ic.struct.list.List

data class CamerasGroup(
	val id: Long,
	val name: String,
	val cameras: List<Camera>,
)
