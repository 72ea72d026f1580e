package ic.graphics.util

/**
 * How an image is shrunk after loading; the sizes are in pixels.
 */
abstract class ResizeMode {

	object LeaveAsIs : ResizeMode()

	data class MaxWidth (val maxWidth: Long) : ResizeMode()

	data class MaxHeight (val maxHeight: Long) : ResizeMode()

	data class MaxDimension (val maxDimension: Long) : ResizeMode()

}
