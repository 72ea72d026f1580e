/*
 * Shrinks an image to fit a ResizeMode limit while keeping its aspect ratio. Every branch returns
 * the same instance when the image already fits, so this code never enlarges an image. The new
 * side is computed with Long integer math, multiplying before dividing, so the result is truncated
 * rather than rounded.
 */
package ic.graphics.image.ext

import ic.base.throwables.WrongValueException
import ic.graphics.image.Image
import ic.graphics.util.ResizeMode

fun Image.copyResize(resizeMode: ResizeMode): Image {
    return when (resizeMode) {
        is ResizeMode.LeaveAsIs -> this
        is ResizeMode.MaxWidth -> {
            // Example: 1000x750 with maxWidth 400 becomes 400x300, since 750*400/1000 = 300.
            if (width <= resizeMode.maxWidth) this else {
                copyResize(
                    width = resizeMode.maxWidth,
                    height = height * resizeMode.maxWidth / width
                )
            }
        }
        is ResizeMode.MaxHeight -> {
            if (height <= resizeMode.maxHeight) this else {
                copyResize(
                    width = width * resizeMode.maxHeight / height,
                    height = resizeMode.maxHeight
                )
            }
        }
        is ResizeMode.MaxDimension -> {
            // Only the longer side is checked against the limit, and a square image goes through
            // the width branch.
            if (width >= height) {
                if (width <= resizeMode.maxDimension) this else {
                    copyResize(
                        width = resizeMode.maxDimension,
                        height = height * resizeMode.maxDimension / width
                    )
                }
            } else {
                // Example: 600x1200 with maxDimension 300 becomes 150x300, since 600*300/1200 =
                // 150.
                if (height <= resizeMode.maxDimension) this else {
                    return copyResize(
                        width = width * resizeMode.maxDimension / height,
                        height = resizeMode.maxDimension
                    )
                }
            }
        }
        else -> throw WrongValueException.Runtime("resizeMode: $resizeMode")
    }
}
