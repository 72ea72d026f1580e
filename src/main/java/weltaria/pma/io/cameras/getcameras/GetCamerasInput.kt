/*
 * Carries the id of the address whose cameras are loaded.
 */
package weltaria.pma.io.cameras.getcameras

data class GetCamerasInput (

    val addressId: Long

)
