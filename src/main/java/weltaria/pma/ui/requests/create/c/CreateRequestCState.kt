/*
 * Holds the immutable form state, changed only through copy. addressId and houseId must be
 * supplied; the other fields start empty or false.
 */
package weltaria.pma.ui.requests.create.c

import ic.graphics.image.Image
import ic.struct.list.List

data class CreateRequestCState (

    val addressId: Long,
    val houseId: Long,
    val isPublic: Boolean = false,
    val text: String = "",
    val files: List<File> = List()

) {

    /**
     * The id tells files apart for removal, since images alone don't.
     */
    data class File(
        val id: Long,
        val image: Image
    )


    companion object {}

}
