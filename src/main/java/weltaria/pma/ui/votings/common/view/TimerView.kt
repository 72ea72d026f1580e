/*
 * Builds a rounded card holding a timer icon, a 5-unit gap and one line of text, layered over a
 * solid background fill. The card is nested as Material around a stack of that fill and a padded
 * row, and the row holds the icon, the gap and the text. Every layer is an anonymous subclass
 * whose values are property getters. Because of this, the label is fetched again through getText
 * each time the text property is read. The second overload wraps a fixed string in a lambda that
 * returns that same string on every read.
 */
package weltaria.pma.ui.votings.common.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

/**
 * The getText lambda is kept and not called here, so a caller can give a changing label, such as a
 * countdown.
 */
fun TimerView(
    res: PmaGuiResources,
    backgroundColor: Color,
    outlineColor: Color?,
    contentColor: Color,
    getText: () -> String,
): CardView {
    val solid = Solid(backgroundColor)
    val image = Image(
        width = Float.NEGATIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        image = res.ico.timer,
        tint = contentColor,
    )
    val space = Space(5F)
    // When the resources give no medium font, the font getter below falls back to Font.default.
    val textFont: Font? = res.fnt.medium
    val textLayoutAlign = center
    val textAlign = left
    // The spans list is made once and left empty, so the whole label uses one style.
    val textSpans = List<Span>()
    val textView = object : TextView() {
        override val layoutWidth get() = Float.NEGATIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = textLayoutAlign
        override val layoutVerticalAlign get() = textLayoutAlign
        override val opacity get() = 1F
        override val textHorizontalAlign get() = textAlign
        override val size get() = 12F
        override val font: Font get() = textFont ?: Font.default
        override val color: Color get() = contentColor
        // Each read of this getter calls getText again, so the shown string can differ from one
        // read to the next.
        override val text: String get() = getText()
        override val maxLength get() = Int.MAX_VALUE
        // With one line allowed and ellipsizing off, a long label is not shortened with dots.
        override val maxLinesCount get() = 1
        override val lineSpacingExtra get() = 0F
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans: List<Span> get() = textSpans
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
        override val isSelectable get() = false
    }
    // Children are listed in this order: icon, then gap, then the label, whose layoutWeight is 1.
    val rowChildren = List<View>(image, space, textView)
    val rowAlign = center
    val row = object : RowView() {
        override val layoutWidth get() = Float.NEGATIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = rowAlign
        override val layoutVerticalAlign get() = rowAlign
        override val opacity get() = 1F
        override val children: List<View> get() = rowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
    // With 10 on each side and 5 above and below, the row sits 20 units narrower and 10 units
    // shorter than this view.
    val padding = object : PaddingView() {
        override val translationY get() = 0F
        override val leftPadding get() = 10F
        override val rightPadding get() = 10F
        override val topPadding get() = 5F
        override val bottomPadding get() = 5F
        override val subview: View get() = row
        override val layoutWeight get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
    // The solid fill is listed before the padded row, and both fill the same stack.
    val stackChildren = List<View>(solid, padding)
    val stackAlign = center
    val stack = object : StackView() {
        override val children: List<View> get() = stackChildren
        override val layoutWidth get() = Float.NEGATIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = stackAlign
        override val layoutVerticalAlign get() = stackAlign
        override val opacity get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
    // A null outlineColor gives thickness 0 and a transparent colour, so there is no border. Any
    // other colour gives a 1-unit border in that colour.
    return Material(
        stack,
        cornersRadius = 8F,
        outlineThickness = if (outlineColor == null) 0F else 1F,
        outlineColor = outlineColor ?: Color.Transparent,
    )
}

/**
 * Forwards to the lambda overload with a lambda that always returns the given text.
 */
fun TimerView(
    res: PmaGuiResources,
    backgroundColor: Color,
    outlineColor: Color?,
    contentColor: Color,
    text: String,
) = TimerView(
    res = res,
    backgroundColor = backgroundColor,
    outlineColor = outlineColor,
    contentColor = contentColor,
    getText = { text },
)
