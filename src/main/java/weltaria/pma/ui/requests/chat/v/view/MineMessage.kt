/*
 * Builds a fixed view tree for one outgoing chat message: a row holding an 88-unit spacer and a
 * card, whose padded column stacks the message text, a small gap and the send time. Each anonymous
 * view's getters return local values captured once while the function runs, so the tree shows the
 * message as it was at build time, and new text or time needs a fresh call. Font, colours, padding
 * and corner radius come from the passed resources, while the text sizes 14 and 12 and the spacer
 * width are fixed here. Nothing is mutable after return.
 */
package weltaria.pma.ui.requests.chat.v.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.requests.chat.v.RequestChatVState
import weltaria.pma.ui.res.PmaGuiResources

// Chat bubble for a message sent by the current user, indented by a fixed leading space.
fun MineMessage(res: PmaGuiResources, message: RequestChatVState.Message.Mine): RowView {
    // The radius goes to PmaCard, and the padding is applied on all four sides of the column.
    val cornerRadius = res.dim.cardCornersRadius
    val padding = res.dim.padding

    // Nullable because the resource font may be absent, and the font getter then falls back to
    // Font.default.
    val messageTextFont: Font? = res.fnt.w400
    val messageTextColor = res.clr.content
    // Read once here, so a later change to the message object does not reach the rendered text.
    val messageText = message.text
    val messageHorizontalAlign = center
    val messageVerticalAlign = center
    val messageTextAlign = left
    // Empty span list, so no range of the text gets separate styling.
    val messageSpans = List<Span>()
    val messageTextView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = messageHorizontalAlign
        override val layoutVerticalAlign: Float get() = messageVerticalAlign
        override val opacity: Float get() = 1F
        override val textHorizontalAlign: Float get() = messageTextAlign
        override val size: Float get() = 14F
        override val font: Font get() = messageTextFont ?: Font.default
        override val color: Color get() = messageTextColor
        override val text: String get() = messageText
        // With no length or line cap and ellipsizing off, a long message is shown in full rather
        // than cut off.
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = messageSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // The gap between body and time is half the padding, e.g. padding 16 gives 8.
    val timeSpace = Space(height = res.dim.padding / 2)

    val timeTextFont: Font? = res.fnt.w400
    // The inactive content colour and the smaller size below set the time apart from the message
    // body.
    val timeTextColor = res.clr.contentInactive
    val timeText = message.timeText
    val timeHorizontalAlign = center
    val timeVerticalAlign = center
    val timeTextAlign = left
    val timeSpans = List<Span>()
    val timeTextView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = timeHorizontalAlign
        override val layoutVerticalAlign: Float get() = timeVerticalAlign
        override val opacity: Float get() = 1F
        override val textHorizontalAlign: Float get() = timeTextAlign
        // 12 against 14 for the message body.
        override val size: Float get() = 12F
        override val font: Font get() = timeTextFont ?: Font.default
        override val color: Color get() = timeTextColor
        override val text: String get() = timeText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = timeSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // List order is the vertical order: text on top, then the gap, then the time.
    val columnChildren = List<View>(messageTextView, timeSpace, timeTextView)
    val columnHorizontalAlign = center
    val columnVerticalAlign = center
    val column = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = columnHorizontalAlign
        override val layoutVerticalAlign: Float get() = columnVerticalAlign
        override val opacity: Float get() = 1F
        override val children: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // The hooks are empty because the column holds no state to refresh on open, update or
        // close.
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Wraps the column so its content sits inside the card's edge, e.g. padding 16 adds 32 to both
    // the width and the height of the card's content.
    val paddedColumn = object : PaddingView() {
        override val translationY: Float get() = 0F
        override val leftPadding: Float get() = padding
        override val rightPadding: Float get() = padding
        override val topPadding: Float get() = padding
        override val bottomPadding: Float get() = padding
        override val subview: View get() = column
        override val layoutWeight: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // Order matters: the 88-unit space comes before the card, so swapping the two would move the
    // gap to the other side of the bubble.
    val rowChildren = List<View>(
        Space(88F),
        PmaCard(res, cornersRadius = cornerRadius, content = paddedColumn)
    )
    val rowHorizontalAlign = center
    val rowVerticalAlign = center
    // The returned row uses the same layout values as the inner views, with weight 1 and centred
    // alignment, and adds no hooks of its own.
    return object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = rowHorizontalAlign
        override val layoutVerticalAlign: Float get() = rowVerticalAlign
        override val opacity: Float get() = 1F
        override val children: List<View> get() = rowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
}
