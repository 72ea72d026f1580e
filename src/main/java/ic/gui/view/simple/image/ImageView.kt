package ic.gui.view.simple.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.adapters.ViewAdapters
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.ext.height
import ic.gui.view.ext.width
import ic.gui.view.simple.SimpleView

abstract class ImageView: SimpleView() {

    abstract val image: Image?

    abstract val scaleMode: ScaleMode

    abstract val tint: Color?

    abstract val toUseAntialiasing: Boolean

    /** Natural image width, unless only the layout height is set:
     *  then the width follows the image's aspect ratio. */
    override val intrinsicMinWidth get() = image?.let {
        // The image width is in pixels and is divided into screen units. A zero image height gives
        // 0 instead of dividing by zero. Example: a 200x100 image at view height 50 gives 50 / 100
        // * 200 = 100.
        if (layoutWidth != Float.NEGATIVE_INFINITY || layoutHeight == Float.NEGATIVE_INFINITY) it.width.toInt() / screenDensityFactor
        else it.height.takeIf { h -> h != 0L }?.let { imageHeight ->
            height / imageHeight * it.width
        } ?: 0F
    } ?: 0F

    /** Natural image height, unless only the layout width is set:
     *  then the height follows the image's aspect ratio. */
    override val intrinsicMinHeight get() = image?.let {
        // A zero image width gives 0 instead of dividing by zero.
        if (layoutWidth == Float.NEGATIVE_INFINITY || layoutHeight != Float.NEGATIVE_INFINITY) it.height.toInt() / screenDensityFactor
        else it.width.takeIf { w -> w != 0L }?.let { imageWidth ->
            width / imageWidth * it.height
        } ?: 0F
    } ?: 0F

    override val ViewAdapters<*>.adapter get() = imageViewAdapter

}
