/*
 * Builds a comment-entry block: a column with a vertical gap above a rounded card that holds a
 * filled background and a padded stack, where a hint text lies under an editable text view. The
 * displayed text and the hint's visibility come from getState inside property getters, so they are
 * read again on each access rather than captured once. Typing forwards each change to
 * callback.notifyChangeCommentText, and the keyboard's okay action calls callback.notifyClickSend.
 * The block keeps no text of its own, so what it shows depends entirely on the state the supplier
 * returns.
 */
package weltaria.pma.ui.requests.rate.v.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.requests.rate.v.RateRequestVCallback
import weltaria.pma.ui.requests.rate.v.RateRequestVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is passed as a function rather than a value so that the getters below can re-read the
 * current comment text after it changes.
 */
fun ViewScope.CommentTextFieldBlock(
    res                         : PmaGuiResources,
    getState                    : () -> RateRequestVState.CommentBlockState.CommentTextField,
    callback                    : RateRequestVCallback
): ColumnView {

    // One spacing value serves both the gap above the card and all four paddings inside it, so
    // changing it to 16 moves both together.
    val spacing = 20F
    val fontSize = 13F

    val space = Space(height = spacing)

    val solid = Solid(res.clr.solidInput)

    val contentColor = res.clr.content
    // The hint is the localized comment label followed by three dots.
    val hint = res.str.yourComment + "..."
    val hintColor = res.clr.contentInactive

    // Edits are only reported to the callback. The text view shows getState().text, so a typed
    // character appears only once the state reaching that supplier contains it.
    val input = object : TextInput() {
        override fun getType(): TextInput.Type = TextInput.Type.CommonText
        override fun getToFocusByDefault(): Boolean = true
        // The okay action is built as a Send action, and its onOkay only notifies the callback;
        // the current text is not passed along with it.
        override fun getOnOkayAction(): OnOkayAction = object : OnOkayAction.Send() {
            override fun onOkay() {
                callback.notifyClickSend()
            }
        }
        override fun onTextChange(newText: String) {
            callback.notifyChangeCommentText(newText)
        }
    }

    // Both text views share the same empty span list
    val spans = List<Span>()

    // Hint is visible only while the comment is empty
    val hintView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = left
        override val layoutVerticalAlign: Float get() = top
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = fontSize
        override val font: Font get() = Font.default
        override val color: Color get() = hintColor
        override val text: String get() = hint
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = spans
        override val isSelectable: Boolean get() = false
        override val touchExtraRadius: Float get() = 0F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // The hint stays in the stack at all times and is only faded by opacity. For example, text
        // "" gives 1 (visible) and text "a" gives 0 (invisible), so the layout does not change as
        // typing starts.
        override val opacity: Float get() = if (getState().text.isEmpty()) 1F else 0F
        override val input: Nothing? get() = null
    }

    val textView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = left
        override val layoutVerticalAlign: Float get() = top
        override val opacity: Float get() = 1F
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = fontSize
        override val font: Font get() = Font.default
        override val color: Color get() = contentColor
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = spans
        // Unlike the hint, this view is selectable and is bound to the input above, which makes it
        // the only editable view in the block.
        override val isSelectable: Boolean get() = true
        override val input: TextInput get() = input
        override val touchExtraRadius: Float get() = 0F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val text: String get() = getState().text
        // Focus is handled through the input's getToFocusByDefault, so this hook does nothing.
        override fun onFocus() {}
    }

    val textStack = object : StackView() {
        // A new two-element list is created on each access of children, with the hint listed
        // before the text view.
        override val children: List<View> get() = List<View>(hintView, textView)
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // Equal padding of spacing on every side insets the text stack 20 from each edge of the card.
    val paddingView = object : PaddingView() {
        override val translationY: Float get() = 0F
        override val leftPadding: Float get() = spacing
        override val rightPadding: Float get() = spacing
        override val topPadding: Float get() = spacing
        override val bottomPadding: Float get() = spacing
        override val subview: View get() = textStack
        override val layoutWeight: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // The background solid comes first and the padded content second, and both share the card's
    // bounds; this list is built once and reused.
    val cardChildren = List<View>(solid, paddingView)

    val cardStack = object : StackView() {
        override val children: List<View> get() = cardChildren
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        // The card has a fixed height of 140. After 20 of padding at the top and 20 at the bottom,
        // the text area is 140 − 40 = 100 tall however long the comment grows.
        override val layoutHeight: Float get() = 140F
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // Material wraps the card with a corner radius of 10.
    val material = Material(cardStack, cornersRadius = 10F)

    // The space is listed before the card, so the 20 gap sits above it.
    val columnChildren = List<View>(space, material)

    // The returned column has empty container lifecycle hooks and does not animate layout changes.
    // All of its behaviour comes from the children built above.
    return object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val children: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

}
