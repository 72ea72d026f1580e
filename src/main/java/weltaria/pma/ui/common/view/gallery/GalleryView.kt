/*
 * Builds a fixed-height card that shows a swipeable gallery of images, a row of page dots and a
 * small action button in the top-right corner. The slide reports page changes through
 * onCurrentItemChanged, which writes running_currentImageIndex and then asks the captured dot row
 * to update. The dot colours and the popup opened on tap read that same index. getImages is called
 * again on each read rather than stored, so the dot count, the indicator visibility and the popup
 * contents follow the current list.
 */
package weltaria.pma.ui.common.view.gallery

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.util.ResizeMode
import ic.gui.align.bottom
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.scope.ext.views.material.Material as Card
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.hideable.Hideable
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
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.ext.update
import ic.gui.view.simple.image.ScaleMode
import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup
import ic.struct.list.List
import ic.struct.list.cached.CachedList
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.v.ImageVState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Returns the finished PmaCard. fabIcon defaults to the zoom-in icon from res. When onClickFab is
 * null, the corner button is drawn but its click area is disabled.
 */
fun WindowScope.GalleryView(
    res: PmaGuiResources,
    getImages: () -> List<ImageVState>,
    hasShadow: Boolean = false,
    fabIcon: Image = res.ico.zoomIn,
    onClickFab: (() -> Unit)? = null,
): ContainerView {
    // The current page index shared by the slide, the tap-to-open popup and the dots. It starts at
    // 0, and only onCurrentItemChanged changes it.
    var running_currentImageIndex = 0L
    // Holds the dot row once the indicator content assigns it in its also block. The safe call in
    // onCurrentItemChanged skips the refresh while this is still null. Calling update on it is how
    // the colour lambdas of the dots get read again after a page change.
    var running_indicatorView: View? = null

    // The slide fills the 160-high card content. Tapping a page opens GalleryPopup with the list
    // returned by getImages at that moment and the current index.
    val horizontalSlide = HorizontalSlide(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        getItems = getImages,
        getCurrentItemIndex = { running_currentImageIndex },

        initSubview = {
            // One image view per item class, rebound to the current item on every read
            val imageView = Switch(
                Cached(
                    getKey = { thisItem::class }
                ) {
                    // Cached is keyed by the item's class, so a new view is built only when the
                    // item switches between ByImage and ByUrl. Each getter casts thisItem on every
                    // read, so one view can show any later item of the same kind. For example,
                    // ByUrl followed by ByUrl reuses the ImageFromUrl view, while a following
                    // ByImage builds an Image view. The casts depend on this key always matching
                    // the branch taken.
                    when (val imageVState = thisItem) {
                        is ImageVState.ByImage -> Image(
                            width = Float.POSITIVE_INFINITY,
                            height = Float.POSITIVE_INFINITY,
                            scaleMode = ScaleMode.Crop,
                            getImage = { (thisItem as ImageVState.ByImage).image },
                        )
                        is ImageVState.ByUrl -> ImageFromUrl(
                            width = Float.POSITIVE_INFINITY,
                            height = Float.POSITIVE_INFINITY,
                            scaleMode = ScaleMode.Crop,
                            resizeMode = ResizeMode.LeaveAsIs,
                            getImageUrl = { (thisItem as ImageVState.ByUrl).imageUrl },
                        )
                    }
                }
            )
            Stack(
                width = imageView.layoutWidth,
                height = imageView.layoutHeight,
                children = List(
                    Clickable(
                        onClick = {
                            openPopup(GalleryPopup(res, getImages(), running_currentImageIndex))
                        }
                    ),
                    imageView
                )
            )
        },

        onCurrentItemChanged = { index ->
            running_currentImageIndex = index
            running_indicatorView?.update()
        }
    )

    // Page indicator, shown only when there is more than one image
    val hideable = Hideable(
        isVisible = { getImages().length > 1 }
    ) {
        // Draws one 8×8 dot per image, with 10F spaces between dots, on a rounded titleBackground
        // panel aligned to the bottom left. With 3 images and index 1, the middle dot gets
        // titleContent for both outline and fill. The other two get a cardOutline outline and a
        // titleBackground fill.
        Material(
            Stack(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                horizontalAlign = left,
                verticalAlign = bottom,
                children = List(
                    Solid(res.clr.titleBackground),
                    Padding(
                        padding = 16F,
                        child = Row(
                            width = Float.NEGATIVE_INFINITY,
                            height = Float.NEGATIVE_INFINITY,
                            children = CachedList(
                                getItemsCount = { getImages().length },
                                initItemInBetween = { Space(10F) },
                            ) { index ->
                                Card(
                                    cornersRadius = 8F,
                                    backgroundColor = Color.White,
                                    outlineThickness = 2F,
                                    getOutlineColor = {
                                        if (index == running_currentImageIndex) res.clr.titleContent else res.clr.cardOutline
                                    },
                                    child = Solid(
                                        width = 8F,
                                        height = 8F,
                                        getColor = {
                                            if (index == running_currentImageIndex) res.clr.titleContent else res.clr.titleBackground
                                        },
                                    ),
                                )
                            }
                        ).also { indicatorView ->
                            running_indicatorView = indicatorView
                        }
                    )
                )
            ),
            cornersRadius = 16F,
        )
    }

    // The corner button is a 32×32 icon on titleBackground, with elevation 16 and a 1F cardOutline
    // border.
    val fabCard = Material(
        Stack(
            width = 32F,
            height = 32F,
            horizontalAlign = right,
            verticalAlign = top,
            children = List(
                Image(
                    width = Float.NEGATIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    image = fabIcon,
                )
            )
        ),
        backgroundColor = res.clr.titleBackground,
        elevation = 16F,
        outlineThickness = 1F,
        outlineColor = res.clr.cardOutline,
    )

    // The layers are stacked in list order: the slide, then the indicator, then the button, inset
    // by 16F at the top right. The click area beneath the button takes the button's layout size.
    // The !! in onClick depends on clicks staying disabled whenever onClickFab is null.
    return PmaCard(
        res,
        hasShadow = hasShadow,
        content = Stack(
            width = Float.POSITIVE_INFINITY,
            height = 160F,
            children = List(
                horizontalSlide,
                hideable,
                Padding(
                    padding = 16F,
                    child = Stack(
                        width = fabCard.layoutWidth,
                        height = fabCard.layoutHeight,
                        horizontalAlign = right,
                        verticalAlign = top,
                        children = List(
                            Clickable(
                                isClickEnabled = onClickFab != null,
                                onClick = { onClickFab!!.invoke() },
                            ),
                            fabCard
                        )
                    )
                )
            )
        )
    )
}
