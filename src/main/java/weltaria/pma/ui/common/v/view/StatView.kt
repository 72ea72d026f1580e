/*
 * Builds a stat card of fixed height that stacks a background card, a fill bar and a row of text.
 * Every value tied to the stat (the fill fraction, the percentage text and the voter count text)
 * is read through getState inside property getters. Each time the view system reads one of these,
 * it sees the state at that moment, not a copy taken when the card was built. Fonts, colors and
 * the label text are captured once, when StatView runs. The bar shares its width between a colored
 * card and an empty view. The text row holds the label, a spacer and a column with the percentage
 * and the voter count.
 */
package weltaria.pma.ui.common.v.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.common.v.StatVState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * color only tints the filled part of the bar. The background card is built without a color, so it
 * takes whatever PmaCard uses by default. getState may be called many times per layout pass, once
 * for each getter that reads it, so it should be cheap and free of side effects.
 */
fun StatView(
    res: PmaGuiResources,
    labelText: String,
    color: Color = res.clr.cardNeutral,
    getState: () -> StatVState,
): StackView {
    // Space() gives the background card no content of its own; it serves only as a surface under
    // the bar and the text.
    val background = PmaCard(res, content = Space())
    // Filled part of the bar and the free rest, weighted by the state's fraction
    val barChildren: List<View> = List(
        Stack(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            { getState().fraction },
            children = List(
                PmaCard(res, color, content = Space()),
            ),
        ),
        object : EmptyView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val debugName: String? get() = null
            // The fraction is used as given. For fraction 0.3 the filled stack has weight 0.3 and
            // this view has weight 0.7, so the fill takes three tenths of the row's shared space.
            // Nothing here clamps the fraction, so a value above 1 gives this view a negative
            // weight.
            override val layoutWeight: Float get() = 1 - getState().fraction
        },
    )
    val bar = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        // This weight of 2 is set on a child of the outer StackView, next to info's weight of 1.
        override val layoutWeight: Float get() = 2f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val children: List<View> get() = barChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
    // Font and color are read from res once, here. Changing res later does not restyle this card.
    val labelFont = res.fnt.regular
    val labelColor = res.clr.content
    // Created once and returned by the getter on every read, so each read yields the same empty
    // list instance. The same holds for the other two span lists.
    val labelSpans: List<Span> = List()
    val label = object : TextView() {
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 14f
        override val font: Font get() = labelFont
        override val color: Color get() = labelColor
        // The label is the only text fixed at build time; the other two texts follow getState.
        override val text: String get() = labelText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = labelSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    }
    val percentageFont = res.fnt.bold
    val percentageColor = res.clr.content
    val percentageSpans: List<Span> = List()
    val percentage = object : TextView() {
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = right
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 16f
        override val font: Font get() = percentageFont
        override val color: Color get() = percentageColor
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = percentageSpans
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // The suffix is added here and is not part of the state. For example, a percentageText of
        // "42" shows as "42 %".
        override val text: String get() = getState().percentageText + " %"
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val isSelectable: Boolean get() = false
    }
    val votersFont = res.fnt.regular
    val votersColor = res.clr.contentInactive
    val votersSpans: List<Span> = List()
    // It mirrors the percentage view but uses a smaller size and the inactive content color, which
    // marks it as secondary to the percentage above it.
    val votersCount = object : TextView() {
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = right
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 12f
        override val font: Font get() = votersFont
        override val color: Color get() = votersColor
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = votersSpans
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // Shown exactly as the state supplies it, with no suffix or formatting.
        override val text: String get() = getState().votersCountText
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val isSelectable: Boolean get() = false
    }
    // The order sets the column order, so the percentage comes before the voter count.
    val valueChildren: List<View> = List(percentage, votersCount)
    val values = object : ColumnView() {
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val children: List<View> get() = valueChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
    // The 16-unit spaces pad both ends of the row. The Space with no argument between label and
    // values keeps them apart.
    val infoChildren: List<View> = List(
        Space(16f),
        label,
        Space(),
        values,
        Space(16f),
    )
    // Its height is negative infinity, the same value used by the text views, unlike the bar,
    // which uses positive infinity in both directions.
    val info = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val children: List<View> get() = infoChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
    // The list order fixes the stacking sequence: background first, then the bar, then the info
    // row. Reordering it changes which layer comes before which.
    val stackChildren: List<View> = List(background, bar, info)
    return object : StackView() {
        override val children: List<View> get() = stackChildren
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        // Only this outer view sets a concrete height of 56. Every inner layer uses an infinite
        // width or height value, so the whole card's height is set here.
        override val layoutHeight: Float get() = 56f
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
}
