/*
 * Describes an avatar as either a ready image or letter text.
 */
package weltaria.pma.ui.common.v

sealed class AvatarVState {

	data class Image (val image: ic.graphics.image.Image) : AvatarVState()

	data class Letters(val letters: String) : AvatarVState()


}
