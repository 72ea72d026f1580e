/*
 * Builds a message composer as a card with a padded row: a text input with a placeholder stacked
 * over it on the left, and a send icon with a clickable overlay on the right. The view keeps no
 * text of its own. It reads the current text through getText on each access, reports every edit
 * through onTextChange, and calls onClickSend only when the send overlay is clicked. The caller
 * owns the text state and must update what getText returns when onTextChange fires; otherwise
 * neither the typed text nor the placeholder's visibility will follow the user's edits.
 */
package weltaria.pma.ui.common.v.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ext.views.image.Image
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * toFocusByDefault reaches the TextInput's getToFocusByDefault through the focusByDefault copy.
 * The three callbacks are captured by the child views and called later, from their getters and
 * event handlers, not while the tree is being built.
 */
fun MessageInputView(
    res: PmaGuiResources,
    toFocusByDefault: Boolean,
    getText: () -> String,
    onTextChange: (String) -> Unit,
    onClickSend: () -> Unit,
): ContainerView {
    // Inside the TextInput object the parameter name is taken by the overridden property
    val focusByDefault = toFocusByDefault
    // The result is whatever PmaCard builds around this padded row, so the function returns a
    // ContainerView and not the PaddingView itself.
    return PmaCard(
        res,
        content =
            object : PaddingView() {
                override val subview = object : RowView() {

                    // The order of the row's children sets their left-to-right order: the text
                    // stack first, then the send button stack.
                    override val children: List<View> = List(
                        object : StackView() {
                            // The two TextViews share the same layout values, so the placeholder
                            // sits on the same spot as the editable text under it in the stack.
                            override val children: List<View> = List(
                                // Placeholder, visible only while the input is empty
                                object : TextView() {

                                    override val layoutWidth = Float.POSITIVE_INFINITY
                                    override val layoutHeight = Float.NEGATIVE_INFINITY

                                    override val layoutWeight = 1f
                                    override val layoutHorizontalAlign = left
                                    override val layoutVerticalAlign = top

                                    override val textHorizontalAlign = left

                                    override val size = 14f
                                    override val font = res.fnt.regular
                                    override val color = res.clr.contentInactive
                                    override val text = "${res.str.message}..."
                                    // This is a getter, so it calls getText again on every read;
                                    // for example, "" gives 1f and the placeholder shows, while
                                    // "hi" gives 0f and it is fully transparent.
                                    override val opacity get() = if (getText().isEmpty()) 1f else .0f

                                    override val maxLength = Int.MAX_VALUE
                                    override val maxLinesCount = Int.MAX_VALUE
                                    override val lineSpacingExtra = .0f
                                    override val toEllipsize = false
                                    override val toUnderscore = false
                                    override val toStrikeThrough = false
                                    override val spans: List<Span> = List()

                                    override val isSelectable = false

                                    // With no input and isSelectable false, the placeholder only
                                    // displays text and cannot be edited or selected.
                                    override val input = null

                                    override val touchExtraRadius = .0f

                                    override val debugName: String? = null
                                    override val debugColor: Color? = null

                                },
                                object : TextView() {

                                    override val layoutWidth = Float.POSITIVE_INFINITY
                                    override val layoutHeight = Float.NEGATIVE_INFINITY

                                    override val layoutWeight = 1f
                                    override val layoutHorizontalAlign = left
                                    override val layoutVerticalAlign = top
                                    override val opacity = 1f

                                    override val textHorizontalAlign = left

                                    override val size = 14f
                                    override val font = res.fnt.regular
                                    override val color = res.clr.content
                                    // This is also a getter, so the shown text is always whatever
                                    // the caller currently returns, not a copy stored in the view.
                                    override val text get() = getText()

                                    override val maxLength = Int.MAX_VALUE
                                    override val maxLinesCount = Int.MAX_VALUE
                                    override val lineSpacingExtra = .0f
                                    override val toEllipsize = false
                                    override val toUnderscore = false
                                    override val toStrikeThrough = false
                                    override val spans: List<Span> = List()

                                    override val isSelectable = true

                                    // The input only forwards events; it does not write newText
                                    // into this view, so the displayed text changes only through
                                    // getText.
                                    override val input = object : TextInput() {

                                        override fun getType(): Type = TextInput.Type.CommonText

                                        // The new text goes straight to the caller with no
                                        // trimming or length check; maxLength above is
                                        // Int.MAX_VALUE.
                                        override fun onTextChange(newText: String) {
                                            onTextChange.invoke(newText)
                                        }

                                        // This uses the outer copy because getToFocusByDefault is
                                        // declared inside this TextInput object, where the
                                        // parameter's name is taken by that member.
                                        override fun getToFocusByDefault() = focusByDefault

                                        // The okay key only hides the keyboard; it never calls
                                        // onClickSend, so the send button is the only path to
                                        // sending.
                                        override fun getOnOkayAction(): OnOkayAction = OnOkayAction.HideKeyboard

                                    }

                                    override val touchExtraRadius = .0f

                                    override val debugName: String? = null
                                    override val debugColor: Color? = null

                                    // Focus events are ignored on purpose, so gaining focus has no
                                    // side effect here.
                                    override fun onFocus() {}

                                }
                            )
                            override val layoutWidth = Float.POSITIVE_INFINITY
                            override val layoutHeight = Float.NEGATIVE_INFINITY
                            override val layoutWeight = 1f
                            override val layoutHorizontalAlign = center
                            override val layoutVerticalAlign = center
                            override val opacity = 1f

                            override val debugName: String? = null
                            override val debugColor: Color? = null
                            override val touchDebugName: String? = null
                        },
                        object : StackView() {
                            // The ClickableView comes first and the icon second, and the layout
                            // values below depend on that index order.
                            override val children: List<View> = List(
                                object : ClickableView() {

                                    override val layoutWidth = Float.POSITIVE_INFINITY
                                    override val layoutHeight = Float.POSITIVE_INFINITY
                                    override val layoutWeight = 1f
                                    override val layoutHorizontalAlign = center
                                    override val layoutVerticalAlign = center

                                    // The touch area is widened by the same padding value used
                                    // around the card, so taps just outside the icon still count.
                                    override val touchExtraRadius = res.dim.padding

                                    override fun isClickEnabled() = true

                                    // Each click calls onClickSend with no argument; the caller
                                    // has to read the text itself, for example through the same
                                    // source that backs getText.
                                    override fun onClick() {
                                        onClickSend()
                                    }

                                    override fun isSecondaryClickEnabled() = false

                                    override fun onSecondaryClick() {}

                                    override val debugName: String? = null
                                    override val debugColor: Color? = null
                                    override val touchDebugName: String? = null

                                },
                                Image(
                                    width = Float.NEGATIVE_INFINITY,
                                    height = Float.NEGATIVE_INFINITY,
                                    image = res.ico.send,
                                    tint = res.clr.content,
                                )
                            )
                            // The stack copies its width and height from the icon at index 1, not
                            // from the ClickableView at index 0, whose values are
                            // POSITIVE_INFINITY in both directions. The children property must
                            // stay declared above these lines, because Kotlin runs property
                            // initializers in declaration order and children would not be set yet
                            // if it came later.
                            override val layoutWidth = children[1].layoutWidth
                            override val layoutHeight = children[1].layoutHeight
                            override val layoutWeight = 1f
                            override val layoutHorizontalAlign = center
                            override val layoutVerticalAlign = center
                            override val opacity = 1f

                            override val debugName: String? = null
                            override val debugColor: Color? = null
                            override val touchDebugName: String? = null
                        }
                    )

                    override val layoutWidth = Float.POSITIVE_INFINITY
                    override val layoutHeight = Float.NEGATIVE_INFINITY

                    override val layoutWeight = 1f
                    override val layoutHorizontalAlign = center
                    override val layoutVerticalAlign = center
                    override val opacity = 1f

                    override val debugName: String? = null
                    override val debugColor: Color? = null
                    override val touchDebugName: String? = null

                }

                override val translationY = .0f

                // All four sides use the same padding value, which is also the send button's extra
                // touch radius.
                override val leftPadding = res.dim.padding
                override val rightPadding = res.dim.padding

                override val topPadding = res.dim.padding
                override val bottomPadding = res.dim.padding

                override val layoutWeight = 1f

                override val debugName: String? = null
                override val debugColor: Color? = null
                override val touchDebugName: String? = null

            },
    )
}
