/*
 * Shows a full-screen popup where the user swipes horizontally through a list of images, starting
 * at a given index. The background layer dims the screen and draws a round back icon at the top.
 * The foreground column holds the swipeable slide and, when there are two or more images, a row of
 * dots. The mutable currentImageIndex is the shared state: the slide reads it to pick its page and
 * writes it on every page change, then asks the dot row to update so each dot re-reads its color
 * against the new index.
 */
package weltaria.pma.ui.common.view.gallery

import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.popup.Popup
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.view.container.hslide.HorizontalSlide
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.image.Image as ImageFromUrl
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.touch.TouchScreening
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.update
import ic.gui.view.simple.image.ScaleMode
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.v.ImageVState
import weltaria.pma.ui.res.PmaGuiResources

class GalleryPopup(
    val res: PmaGuiResources,
    val images: List<ImageVState>,
    currentImageIndex: Long
) : Popup() {

    /**
     * Seeded from the constructor argument. The slide's getCurrentItemIndex and
     * onCurrentItemChanged read and overwrite it, and each dot's getColor compares its own index
     * against it.
     */
    var currentImageIndex: Long = currentImageIndex

    /**
     * A getter with no backing field, so every read yields Behavior.Closeable.
     */
    override val behavior get() = Behavior.Closeable

    /**
     * Builds a full-size stack with a gray fill at 87.5% opacity and a column on top of it. The
     * column places the back icon below the top decor space, and the trailing Space takes the
     * remaining height. The padding is the theme padding minus 4 horizontally and minus 3
     * vertically; a theme padding of 16 gives 12 and 13. The corner radius of 16 is half of the 32
     * by 32 icon box.
     */
    override fun WindowScope.BackgroundView(): StackView {
        return Stack(
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            children = List(
                Solid(Color.Gray.copy(alpha = .875f)),
                Column(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.POSITIVE_INFINITY,
                    children = List(
                        TopDecorSpace(),
                        Padding(
                            horizontal = res.dim.padding - 4,
                            vertical = res.dim.padding - 3,
                            child = Material(
                                Stack(
                                    width = 32f,
                                    height = 32f,
                                    horizontalAlign = left,
                                    verticalAlign = center,
                                    children = List(
                                        Image(
                                            width = Float.NEGATIVE_INFINITY,
                                            height = Float.NEGATIVE_INFINITY,
                                            image = res.ico.back,
                                            tint = res.clr.titleContent
                                        )
                                    )
                                ),
                                backgroundColor = res.clr.titleBackground,
                                cornersRadius = 16f
                            )
                        ),
                        Space()
                    )
                )
            )
        )
    }

    /**
     * Stacks the pieces top to bottom: top decor space, a 64 gap, the slide area taking the
     * remaining height, a 16 gap, then the dots or an 8-high space. After that come a 48 gap and
     * the bottom decor space.
     */
    override fun WindowScope.PopupView(): ColumnView {
        // Stays null unless the dot row is built. The page-change callback uses a null-safe call,
        // so with a single image, or if the callback fires before the row is assigned, the refresh
        // is skipped.
        var indicatorView: RowView? = null
        return Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            children = List(
                TopDecorSpace(),
                Space(height = 64f),
                Stack(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.POSITIVE_INFINITY,
                    children = List(
                        TouchScreening(),
                        HorizontalSlide(
                            width = Float.POSITIVE_INFINITY,
                            height = Float.POSITIVE_INFINITY,
                            getItems = { images },
                            getCurrentItemIndex = { currentImageIndex },
                            onCurrentItemChanged = { itemIndex ->
                                currentImageIndex = itemIndex
                                indicatorView?.update()
                            },
                            initSubview = {
                                // The subview is rebuilt only when the kind of the image state changes
                                Switch(
                                    Cached(
                                        getKey = { thisItem::class },
                                        initValue = {
                                            when (thisItem) {
                                                is ImageVState.ByImage -> Image(
                                                    width = Float.POSITIVE_INFINITY,
                                                    height = Float.POSITIVE_INFINITY,
                                                    scaleMode = ScaleMode.Fit,
                                                    toUseAntialiasing = true,
                                                    getImage = { (thisItem as ImageVState.ByImage).image }
                                                )
                                                is ImageVState.ByUrl -> ImageFromUrl(
                                                    width = Float.POSITIVE_INFINITY,
                                                    height = Float.POSITIVE_INFINITY,
                                                    scaleMode = ScaleMode.Fit,
                                                    toUseAntialiasing = true,
                                                    resizeMode = ResizeMode.LeaveAsIs,
                                                    getImageUrl = { (thisItem as ImageVState.ByUrl).imageUrl }
                                                )
                                            }
                                        }
                                    )
                                )
                            }
                        )
                    )
                ),
                Space(height = 16f),
                if (images.length > 1) {
                    // Page indicator dots, the current one highlighted
                    val indicators: EditableList<View> = DefaultEditableList()
                    // Produces two children per image minus one. Three images give dot, space,
                    // dot, space, dot, which is five children.
                    for (index in 0 until images.length) {
                        // Skipping the spacer for the first dot puts the 10-wide gaps only between
                        // dots, not before the first one.
                        if (index > 0) {
                            indicators.add(Space(width = 10f))
                        }
                        // Each dot is an 8 by 8 solid with a corner radius of 8. Its color comes
                        // from a lambda rather than a fixed value, so it can be re-evaluated when
                        // the row updates.
                        indicators.add(
                            Material(
                                Solid(
                                    width = 8f,
                                    height = 8f,
                                    getColor = {
                                        if (index == currentImageIndex) {
                                            // The dot whose index equals the current image index
                                            // takes the title content color, the same tint as the
                                            // back icon.
                                            res.clr.titleContent
                                        } else {
                                            // All other dots take the title background color,
                                            // which is also the back button's background color.
                                            res.clr.titleBackground
                                        }
                                    }
                                ),
                                cornersRadius = 8f
                            )
                        )
                    }
                    // The row is captured through also into indicatorView. Without this,
                    // onCurrentItemChanged would have no view to update and the highlighted dot
                    // would not follow the swipe.
                    Row(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        children = indicators
                    ).also { indicatorView = it }
                } else {
                    // With zero or one image no dots are built, and this 8-high space takes the
                    // row's place in the column.
                    Space(height = 8f)
                },
                Space(height = 48f),
                BottomDecorSpace()
            )
        )
    }

}
