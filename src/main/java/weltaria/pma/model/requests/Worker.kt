/*
 * Holds one worker's ids, name, position and optional photo URL; the empty companion lets
 * fromBundle be called as Worker.fromBundle.
 */
package weltaria.pma.model.requests

data class Worker(
	val id: Long,
	val positionId: Long,
	val photoUrl: String?,
	val name: String,
	val position: String,
) {

	companion object
}
