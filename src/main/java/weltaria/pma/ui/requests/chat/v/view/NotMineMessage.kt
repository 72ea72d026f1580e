/*
 * Builds one chat row for a message whose author is not the current user: an avatar card, a gap, a
 * colored card holding the author name, message text and time stacked in a column, and a trailing
 * gap. NotMineMessage reads every value it needs from the message and the resources into locals
 * once, then defines anonymous subclasses of the library view types whose getters return those
 * captured locals. The tree is assembled bottom-up, from text views to column, padding, card and
 * finally the returned RowView, so each piece must exist before the container that lists it.
 */
package weltaria.pma.ui.requests.chat.v.view

import ic.graphics.color.Color
import ic.graphics.util.ResizeMode
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.requests.chat.v.RequestChatVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Returns a new, independent view tree on each call, so each message gets its own row; nothing is
 * shared between calls except the resources object passed in.
 */
fun NotMineMessage(
    res: PmaGuiResources,
    message: RequestChatVState.Message.NotMine,
): RowView {
    // Shared factor for spacing: the gaps inside the column are padding divided by two, and the
    // trailing gap is padding times two. With a padding of 16, the inner gaps are 8 and the end
    // gap is 32.
    val two = 2f

    val alignCenter = center
    val alignLeft = left
    val alignBottom = bottom

    // Avatar: default image when the author has no avatar, otherwise loaded by url
    val avatarSize = 40f
    // Copying the nullable property into a local val lets Kotlin smart-cast it to non-null in the
    // else branch, so the lambda on the url image captures a String rather than re-reading the
    // message.
    val authorAvatarImageUrl = message.authorAvatarImageUrl
    // Null url selects the bundled default avatar; here the 40 by 40 box is set by the wrapping
    // StackView, while the inner Image is given Float.NEGATIVE_INFINITY for both dimensions and
    // takes its place inside that box.
    val avatar: View = if (authorAvatarImageUrl == null) {
        val avatarChildren = List<View>(
            Image(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                image = res.img.defaultAvatarSmall,
            )
        )
        object : StackView() {
            override val children get() = avatarChildren
            override val layoutWidth get() = avatarSize
            override val layoutHeight get() = avatarSize
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = alignCenter
            override val layoutVerticalAlign get() = alignBottom
            override val opacity get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
        }
    } else {
        // Remote avatar case: the image itself is 40 by 40, cropped to fill it, bottom-aligned
        // like the default branch, and loaded with ResizeMode.MaxDimension(128).
        Image(
            width = avatarSize,
            height = avatarSize,
            verticalAlign = alignBottom,
            scaleMode = ScaleMode.Crop,
            getImageUrl = { authorAvatarImageUrl },
            resizeMode = ResizeMode.MaxDimension(128),
        )
    }

    // Both avatar branches go into the same PmaCard with no background color argument, unlike the
    // message card below, which passes one.
    val avatarCard = PmaCard(res, content = avatar)

    // Horizontal gap of one padding unit between the avatar card and the message card.
    val avatarSpace = Space(res.dim.padding)

    val messageCardColor = res.clr.notMineMessage
    val messagePadding = res.dim.padding

    val authorNameFont = res.fnt.w500
    val authorNameColor = res.clr.content
    val authorName = message.authorName
    val authorNameSpans = List<Span>()
    // The three text views differ only in size (16, 14, 12), font, color and text; all use an
    // empty span list, no length or line cap, no ellipsizing and left-aligned text.
    val authorNameView: View = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = alignCenter
        override val layoutVerticalAlign get() = alignCenter
        override val opacity get() = 1f
        override val textHorizontalAlign get() = alignLeft
        override val size get() = 16f
        override val font get() = authorNameFont
        override val color get() = authorNameColor
        override val text get() = authorName
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = Int.MAX_VALUE
        override val lineSpacingExtra get() = 0f
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans get() = authorNameSpans
        override val isSelectable get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // Half-padding vertical gap separating the author name from the message body.
    val authorNameSpace = Space(
        height = res.dim.padding / two,
    )

    val messageTextFont = res.fnt.w400
    val messageTextColor = res.clr.content
    val messageText = message.text
    val messageTextSpans = List<Span>()
    // Message body at size 14 with the w400 font, placed between the name and the time.
    val messageTextView: View = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = alignCenter
        override val layoutVerticalAlign get() = alignCenter
        override val opacity get() = 1f
        override val textHorizontalAlign get() = alignLeft
        override val size get() = 14f
        override val font get() = messageTextFont
        override val color get() = messageTextColor
        override val text get() = messageText
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = Int.MAX_VALUE
        override val lineSpacingExtra get() = 0f
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans get() = messageTextSpans
        override val isSelectable get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // Second half-padding gap, between the body text and the time line.
    val messageTextSpace = Space(
        height = res.dim.padding / two,
    )

    // The time line uses contentInactive as its color, while the name and the body both use
    // content.
    val timeTextFont = res.fnt.w400
    val timeTextColor = res.clr.contentInactive
    val timeText = message.timeText
    val timeTextSpans = List<Span>()
    val timeTextView: View = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = alignCenter
        override val layoutVerticalAlign get() = alignCenter
        override val opacity get() = 1f
        override val textHorizontalAlign get() = alignLeft
        override val size get() = 12f
        override val font get() = timeTextFont
        override val color get() = timeTextColor
        override val text get() = timeText
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = Int.MAX_VALUE
        override val lineSpacingExtra get() = 0f
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans get() = timeTextSpans
        override val isSelectable get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // List order is the top-to-bottom order in the column: name, gap, text, gap, time.
    val messageColumnChildren = List<View>(
        authorNameView,
        authorNameSpace,
        messageTextView,
        messageTextSpace,
        timeTextView,
    )

    // Column that stacks the three texts; its container hooks are empty and layout-change
    // animation is off.
    val messageColumn: View = object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = alignCenter
        override val layoutVerticalAlign get() = alignCenter
        override val opacity get() = 1f
        override val children get() = messageColumnChildren
        override val toAnimateLayoutChanges get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Wraps the column in equal padding on all four sides, using the same padding value read from
    // the resources.
    val messagePaddingView: View = object : PaddingView() {
        override val translationY get() = 0f
        override val leftPadding get() = messagePadding
        override val rightPadding get() = messagePadding
        override val topPadding get() = messagePadding
        override val bottomPadding get() = messagePadding
        override val subview get() = messageColumn
        override val layoutWeight get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // Message bubble: a PmaCard whose background is the notMineMessage color, containing the
    // padded column.
    val messageCard = PmaCard(
        res,
        backgroundColor = messageCardColor,
        content = messagePaddingView,
    )

    // Double-padding spacer after the bubble, so the message card stops short of the row's far end
    // by twice the padding.
    val endSpace = Space(
        res.dim.padding * two,
    )

    // Children in row order: avatar card, gap, message card, trailing gap.
    val rowChildren = List<View>(
        avatarCard,
        avatarSpace,
        messageCard,
        endSpace,
    )

    // Returned row; its children getter always returns the same list built above, so the row's
    // contents are fixed once the function returns.
    return object : RowView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = alignCenter
        override val layoutVerticalAlign get() = alignCenter
        override val opacity get() = 1f
        override val children get() = rowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
}
