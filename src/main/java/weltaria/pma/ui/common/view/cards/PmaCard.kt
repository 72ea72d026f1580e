/*
 * Builds cards by wrapping a content view in an outlined, coloured Material surface, optionally
 * adding a shadow strip or two empty back cards. Each PmaCard overload accepts the two colours
 * either as fixed values or as getter lambdas. Fixed values are wrapped in lambdas that return the
 * captured value, so every path ends in the same Material call. The wrapper Stack copies the
 * content's layout width, height and alignment, so it lays out as the content would. The stacked
 * look calls PmaCard again with an empty Space. The click overload wraps the finished card with a
 * full-size Clickable.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.ContainerView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

/**
 * Returns a bare Material typed as CardView, the only overload declared with that return type, and
 * reads both colours through the given getters. The stack branches below pass exactly this
 * parameter set. Kotlin prefers the candidate that needs no default arguments, so those calls
 * resolve here rather than to the next overload, which would have to default hasShadow and
 * hasStack.
 */
fun PmaCard(
    res: PmaGuiResources,
    cornersRadius: Float = res.dim.cardCornersRadius,
    bottomLeftCornerRadius: Float = 0f,
    bottomRightCornerRadius: Float = 0f,
    getOutlineColor: () -> Color,
    outlineThickness: Float = res.dim.cardOutlineThickness,
    outlineDashLength: Float = 0f,
    getBackgroundColor: () -> Color,
    content: View
) : CardView = Material(
    outlineThickness = outlineThickness,
    outlineDashLength = outlineDashLength,
    getBackgroundColor = getBackgroundColor,
    getOutlineColor = getOutlineColor,
    cornersRadius = cornersRadius,
    bottomLeftCornerRadius = bottomLeftCornerRadius,
    bottomRightCornerRadius = bottomRightCornerRadius,
    child = content
)

/**
 * Both colours come from getters here, and the when picks one of three layouts. Because hasShadow
 * is tested first, passing both flags gives only the shadow and ignores hasStack. In the stack
 * branch, with res.dim.padding = 8 the outer Padding adds 12 below, the first empty card is inset
 * 16 from the right and 8 from the bottom, and the second is inset 8 and 4. The content card has
 * no inset and fills the Stack. The return type is ContainerView because the branches produce a
 * Stack, a Padding or a Material.
 */
fun PmaCard(
    res: PmaGuiResources,
    cornersRadius: Float = res.dim.cardCornersRadius,
    bottomLeftCornerRadius: Float = 0f,
    bottomRightCornerRadius: Float = 0f,
    getOutlineColor: () -> Color,
    outlineThickness: Float = res.dim.cardOutlineThickness,
    hasShadow: Boolean = false,
    hasStack: Boolean = false,
    outlineDashLength: Float = 0f,
    getBackgroundColor: () -> Color,
    content: View
) : ContainerView = when {

    // The shadow strip is an Image of infinite width stretched to fill and res.dim.padding tall,
    // bottom-aligned inside a Padding of that same amount on the right and bottom. With padding =
    // 8, the strip is 8 tall, stops 8 short of the right edge, and its lower edge sits 8 above the
    // Stack's bottom. The Material with the content is listed after the strip. The Stack takes the
    // content's layout size and alignment, so adding the shadow does not change how the card is
    // placed by its parent.
    hasShadow -> Stack(
        width = content.layoutWidth,
        height = content.layoutHeight,
        horizontalAlign = content.layoutHorizontalAlign,
        verticalAlign = content.layoutVerticalAlign,
        children = List(
            Padding(
                right = res.dim.padding,
                bottom = res.dim.padding,
                child = Image(
                    width = Float.POSITIVE_INFINITY,
                    height = res.dim.padding,
                    verticalAlign = bottom,
                    scaleMode = ScaleMode.Stretch,
                    image = res.img.shadow
                )
            ),
            Material(
                outlineThickness = outlineThickness,
                outlineDashLength = outlineDashLength,
                getBackgroundColor = getBackgroundColor,
                getOutlineColor = getOutlineColor,
                cornersRadius = cornersRadius,
                bottomLeftCornerRadius = bottomLeftCornerRadius,
                bottomRightCornerRadius = bottomRightCornerRadius,
                child = content
            )
        )
    )

    // Two empty cards offset behind the content card look like a stack of cards
    hasStack -> Padding(
        bottom = res.dim.padding * 1.5f,
        child = Stack(
            width = content.layoutWidth,
            height = content.layoutHeight,
            horizontalAlign = content.layoutHorizontalAlign,
            verticalAlign = content.layoutVerticalAlign,
            children = List(
                Padding(
                    right = res.dim.padding * 2f,
                    bottom = res.dim.padding,
                    child = PmaCard(
                        res = res,
                        outlineThickness = outlineThickness,
                        outlineDashLength = outlineDashLength,
                        getOutlineColor = getOutlineColor,
                        getBackgroundColor = getBackgroundColor,
                        cornersRadius = cornersRadius,
                        bottomLeftCornerRadius = bottomLeftCornerRadius,
                        bottomRightCornerRadius = bottomRightCornerRadius,
                        content = Space()
                    )
                ),
                Padding(
                    right = res.dim.padding,
                    bottom = res.dim.padding / 2f,
                    child = PmaCard(
                        res = res,
                        outlineThickness = outlineThickness,
                        outlineDashLength = outlineDashLength,
                        getOutlineColor = getOutlineColor,
                        getBackgroundColor = getBackgroundColor,
                        cornersRadius = cornersRadius,
                        bottomLeftCornerRadius = bottomLeftCornerRadius,
                        bottomRightCornerRadius = bottomRightCornerRadius,
                        content = Space()
                    )
                ),
                Material(
                    outlineThickness = outlineThickness,
                    outlineDashLength = outlineDashLength,
                    getOutlineColor = getOutlineColor,
                    getBackgroundColor = getBackgroundColor,
                    cornersRadius = cornersRadius,
                    bottomLeftCornerRadius = bottomLeftCornerRadius,
                    bottomRightCornerRadius = bottomRightCornerRadius,
                    child = content
                )
            )
        )
    )

    else -> Material(
        outlineThickness = outlineThickness,
        outlineDashLength = outlineDashLength,
        getOutlineColor = getOutlineColor,
        getBackgroundColor = getBackgroundColor,
        cornersRadius = cornersRadius,
        bottomLeftCornerRadius = bottomLeftCornerRadius,
        bottomRightCornerRadius = bottomRightCornerRadius,
        child = content
    )
}


/**
 * Makes a tappable card with fixed colours, a white background by default, and the outline colour
 * and thickness from res defaults. It offers only the shadow option: there is no dash length or
 * stack flag. It returns a plain View, because the result is the click wrapper rather than the
 * card itself.
 */
fun PmaCard(
    res: PmaGuiResources,
    cornersRadius: Float = res.dim.cardCornersRadius,
    bottomLeftCornerRadius: Float = 0f,
    bottomRightCornerRadius: Float = 0f,
    outlineColor: Color = res.clr.cardOutline,
    outlineThickness: Float = res.dim.cardOutlineThickness,
    hasShadow: Boolean = false,
    backgroundColor: Color = Color.white,
    content: View,
    onClick: () -> Unit
) : View {
    // The card is built first because its layoutWidth and layoutHeight size the outer click Stack
    // below. The shadow and plain branches match the other overloads, except that
    // outlineDashLength is not passed, so Material's own default applies.
    val card: ContainerView = when {
        // Same shadow layout as elsewhere: a padding-tall stretched strip inset by res.dim.padding
        // on the right and bottom, then the Material holding the content. Each fixed colour is
        // turned into a lambda that returns the captured parameter every time it is called.
        hasShadow -> Stack(
            width = content.layoutWidth,
            height = content.layoutHeight,
            horizontalAlign = content.layoutHorizontalAlign,
            verticalAlign = content.layoutVerticalAlign,
            children = List(
                Padding(
                    right = res.dim.padding,
                    bottom = res.dim.padding,
                    child = Image(
                        width = Float.POSITIVE_INFINITY,
                        height = res.dim.padding,
                        verticalAlign = bottom,
                        scaleMode = ScaleMode.Stretch,
                        image = res.img.shadow
                    )
                ),
                Material(
                    outlineThickness = outlineThickness,
                    cornersRadius = cornersRadius,
                    bottomLeftCornerRadius = bottomLeftCornerRadius,
                    bottomRightCornerRadius = bottomRightCornerRadius,
                    getOutlineColor = { outlineColor },
                    getBackgroundColor = { backgroundColor },
                    child = content
                )
            )
        )
        else -> Material(
            outlineThickness = outlineThickness,
            cornersRadius = cornersRadius,
            bottomLeftCornerRadius = bottomLeftCornerRadius,
            bottomRightCornerRadius = bottomRightCornerRadius,
            getOutlineColor = { outlineColor },
            getBackgroundColor = { backgroundColor },
            child = content
        )
    }
    // The outer Stack is centred and sized to the built card, so it occupies the same space the
    // card would alone. The Clickable's infinite width and height make it fill that area, and
    // onClick is handed to it unchanged. The Clickable is listed before the card in the children
    // list.
    return Stack(
        horizontalAlign = center,
        verticalAlign = center,
        width = card.layoutWidth,
        height = card.layoutHeight,
        children = List(
            Clickable(
                width = Float.POSITIVE_INFINITY,
                height = Float.POSITIVE_INFINITY,
                onClick = onClick
            ),
            card
        )
    )
}


/**
 * Works like the getter overload above but takes both colours as fixed values, defaulting to a
 * white background and res.clr.cardOutline. Each value is wrapped as a lambda before reaching
 * Material or the recursive calls. hasShadow again takes precedence over hasStack. The two empty
 * back cards in the stack branch are built by the CardView overload with Space content, so they
 * carry the same outline, dash, colours and radii as the front card.
 */
fun PmaCard(
    res: PmaGuiResources,
    backgroundColor: Color = Color.white,
    cornersRadius: Float = res.dim.cardCornersRadius,
    bottomLeftCornerRadius: Float = 0f,
    bottomRightCornerRadius: Float = 0f,
    outlineColor: Color = res.clr.cardOutline,
    outlineThickness: Float = res.dim.cardOutlineThickness,
    outlineDashLength: Float = 0f,
    hasShadow: Boolean = false,
    hasStack: Boolean = false,
    content: View
) : ContainerView = when {

    // Identical in layout to the other shadow branches, with a padding-tall stretched shadow strip
    // inset on the right and bottom. The only difference is that the outline and background
    // lambdas simply return the fixed colours given to this overload.
    hasShadow -> Stack(
        width = content.layoutWidth,
        height = content.layoutHeight,
        horizontalAlign = content.layoutHorizontalAlign,
        verticalAlign = content.layoutVerticalAlign,
        children = List(
            Padding(
                right = res.dim.padding,
                bottom = res.dim.padding,
                child = Image(
                    width = Float.POSITIVE_INFINITY,
                    height = res.dim.padding,
                    verticalAlign = bottom,
                    scaleMode = ScaleMode.Stretch,
                    image = res.img.shadow
                )
            ),
            Material(
                getOutlineColor = { outlineColor },
                outlineThickness = outlineThickness,
                outlineDashLength = outlineDashLength,
                cornersRadius = cornersRadius,
                bottomLeftCornerRadius = bottomLeftCornerRadius,
                bottomRightCornerRadius = bottomRightCornerRadius,
                getBackgroundColor = { backgroundColor },
                child = content
            )
        )
    )

    // Two empty cards offset behind the content card look like a stack of cards
    hasStack -> Padding(
        bottom = res.dim.padding * 1.5f,
        child = Stack(
            width = content.layoutWidth,
            height = content.layoutHeight,
            horizontalAlign = content.layoutHorizontalAlign,
            verticalAlign = content.layoutVerticalAlign,
            children = List(
                Padding(
                    right = res.dim.padding * 2f,
                    bottom = res.dim.padding,
                    child = PmaCard(
                        res = res,
                        outlineThickness = outlineThickness,
                        outlineDashLength = outlineDashLength,
                        getOutlineColor = { outlineColor },
                        getBackgroundColor = { backgroundColor },
                        cornersRadius = cornersRadius,
                        bottomLeftCornerRadius = bottomLeftCornerRadius,
                        bottomRightCornerRadius = bottomRightCornerRadius,
                        content = Space()
                    )
                ),
                Padding(
                    right = res.dim.padding,
                    bottom = res.dim.padding / 2f,
                    child = PmaCard(
                        res = res,
                        getOutlineColor = { outlineColor },
                        outlineThickness = outlineThickness,
                        outlineDashLength = outlineDashLength,
                        getBackgroundColor = { backgroundColor },
                        cornersRadius = cornersRadius,
                        bottomLeftCornerRadius = bottomLeftCornerRadius,
                        bottomRightCornerRadius = bottomRightCornerRadius,
                        content = Space()
                    )
                ),
                Material(
                    outlineThickness = outlineThickness,
                    getOutlineColor = { outlineColor },
                    outlineDashLength = outlineDashLength,
                    getBackgroundColor = { backgroundColor },
                    cornersRadius = cornersRadius,
                    bottomLeftCornerRadius = bottomLeftCornerRadius,
                    bottomRightCornerRadius = bottomRightCornerRadius,
                    child = content
                )
            )
        )
    )

    else -> Material(
        outlineThickness = outlineThickness,
        outlineDashLength = outlineDashLength,
        getOutlineColor = { outlineColor },
        getBackgroundColor = { backgroundColor },
        cornersRadius = cornersRadius,
        bottomLeftCornerRadius = bottomLeftCornerRadius,
        bottomRightCornerRadius = bottomRightCornerRadius,
        child = content
    )
}


/**
 * Reads the background through a getter but uses a fixed outline colour, defaulting to
 * res.clr.cardOutline. It supports a shadow but has no stack option. Every outline lambda here
 * returns the same captured Color, while the background getter is forwarded to Material as is, so
 * Material decides when it is evaluated.
 */
fun PmaCard(
    res: PmaGuiResources,
    getBackgroundColor: () -> Color,
    cornersRadius: Float = res.dim.cardCornersRadius,
    bottomLeftCornerRadius: Float = 0f,
    bottomRightCornerRadius: Float = 0f,
    outlineColor: Color = res.clr.cardOutline,
    outlineThickness: Float = res.dim.cardOutlineThickness,
    outlineDashLength: Float = 0f,
    hasShadow: Boolean = false,
    content: View
) : ContainerView = when {

    // Shadow layout as in the other overloads: the strip fills the width less res.dim.padding on
    // the right, sits one padding above the bottom, and the content Material follows it in the
    // Stack, which is sized from the content.
    hasShadow -> Stack(
        width = content.layoutWidth,
        height = content.layoutHeight,
        horizontalAlign = content.layoutHorizontalAlign,
        verticalAlign = content.layoutVerticalAlign,
        children = List(
            Padding(
                right = res.dim.padding,
                bottom = res.dim.padding,
                child = Image(
                    width = Float.POSITIVE_INFINITY,
                    height = res.dim.padding,
                    verticalAlign = bottom,
                    scaleMode = ScaleMode.Stretch,
                    image = res.img.shadow
                )
            ),
            Material(
                outlineThickness = outlineThickness,
                outlineDashLength = outlineDashLength,
                getOutlineColor = { outlineColor },
                getBackgroundColor = getBackgroundColor,
                cornersRadius = cornersRadius,
                bottomLeftCornerRadius = bottomLeftCornerRadius,
                bottomRightCornerRadius = bottomRightCornerRadius,
                child = content
            )
        )
    )

    else -> Material(
        outlineThickness = outlineThickness,
        outlineDashLength = outlineDashLength,
        getOutlineColor = { outlineColor },
        getBackgroundColor = getBackgroundColor,
        cornersRadius = cornersRadius,
        bottomLeftCornerRadius = bottomLeftCornerRadius,
        bottomRightCornerRadius = bottomRightCornerRadius,
        child = content
    )
}


/**
 * The mirror of the previous overload: the background is fixed, white by default, while the
 * outline colour comes from a getter forwarded to Material unchanged. There is no stack flag here.
 * With hasShadow false the result is a single Material, otherwise a Stack sized from the content.
 */
fun PmaCard(
    res: PmaGuiResources,
    backgroundColor: Color = Color.white,
    cornersRadius: Float = res.dim.cardCornersRadius,
    bottomLeftCornerRadius: Float = 0f,
    bottomRightCornerRadius: Float = 0f,
    getOutlineColor: () -> Color,
    outlineThickness: Float = res.dim.cardOutlineThickness,
    outlineDashLength: Float = 0f,
    hasShadow: Boolean = false,
    content: View
) : ContainerView = when {

    // Same shadow construction: with padding = 8 the strip is 8 tall, stretched across the width
    // minus 8 and raised 8 from the bottom. The content Material, built with the fixed background
    // lambda and the outline getter, comes after it.
    hasShadow -> Stack(
        width = content.layoutWidth,
        height = content.layoutHeight,
        horizontalAlign = content.layoutHorizontalAlign,
        verticalAlign = content.layoutVerticalAlign,
        children = List(
            Padding(
                right = res.dim.padding,
                bottom = res.dim.padding,
                child = Image(
                    width = Float.POSITIVE_INFINITY,
                    height = res.dim.padding,
                    verticalAlign = bottom,
                    scaleMode = ScaleMode.Stretch,
                    image = res.img.shadow
                )
            ),
            Material(
                outlineThickness = outlineThickness,
                getOutlineColor = getOutlineColor,
                outlineDashLength = outlineDashLength,
                cornersRadius = cornersRadius,
                bottomLeftCornerRadius = bottomLeftCornerRadius,
                bottomRightCornerRadius = bottomRightCornerRadius,
                getBackgroundColor = { backgroundColor },
                child = content
            )
        )
    )

    else -> Material(
        outlineThickness = outlineThickness,
        getOutlineColor = getOutlineColor,
        outlineDashLength = outlineDashLength,
        getBackgroundColor = { backgroundColor },
        cornersRadius = cornersRadius,
        bottomLeftCornerRadius = bottomLeftCornerRadius,
        bottomRightCornerRadius = bottomRightCornerRadius,
        child = content
    )
}
