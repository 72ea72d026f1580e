/*
 * Holds one camera's id, name, optional preview image address and video address.
 */
package weltaria.pma.model.cameras

data class Camera(
	val id: Long,
	val name: String,
	val previewImageUrl: String?,
	val videoUrl: String,
)
{
	companion object
}
