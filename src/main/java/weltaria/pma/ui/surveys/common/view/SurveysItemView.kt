/*
 * Builds the list item for one survey: a question row that ends in a chevron icon, the description
 * in a dimmer color below it, and an options area under that, all stacked in a padded column. The
 * padded content sits in a stack above a clickable view, and that view passes taps to onClick. The
 * options area is a Switch over a cached value keyed by whether the user may still vote. For true
 * it shows one button per option, and a button reports its option id through onClickOption. For
 * false it shows one StatView per option, filled from getSurveyStat. The key is built from
 * callbacks, so each time it is computed it reflects the current vote state.
 */
package weltaria.pma.ui.surveys.common.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.value.cached.CachedVal1

import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.v.view.StatView
import weltaria.pma.ui.common.view.YesNoButton
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.surveys.common.view.impl.getSurveyStat

/**
 * isAllowedToVote and getJustVotedOptionId are only called from inside the options area's key and
 * stat lambdas, never once at build time, so their current answers are used whenever those run.
 */
fun SurveysItemView(
    res: PmaGuiResources,
    survey: Survey,
    isAllowedToVote: () -> Boolean,
    getJustVotedOptionId: () -> Long?,
    onClick: () -> Unit,
    onClickOption: (optionId: Long) -> Unit,
): View {
    // One padding value serves as the four insets, the spacer before the options and the gap
    // between option rows, and half of it separates the question from the chevron.
    val padding = res.dim.padding
    val questionFont: Font = res.fnt.w500
    val questionColor = res.clr.content
    // The question and description strings are read once here, so the text views keep showing
    // these values even if the survey object later reports different ones.
    val question = survey.question
    // Empty span list, so the question text gets no extra styling beyond font, size and color.
    val questionSpans: List<Span> = List()
    // The question has no line or length limit and no ellipsis, so long questions wrap fully.
    val questionView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 16F
        override val font: Font get() = questionFont
        override val color get() = questionColor
        override val text get() = question
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = questionSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }
    // The chevron uses top vertical alignment, so with a multi-line question it stays level with
    // the first line.
    val rowChildren: List<View> = List(
        questionView,
        Space(padding / 2),
        Image(
            width = Float.NEGATIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            verticalAlign = top,
            image = res.ico.chevronRight,
        ),
    )
    // The row keeps the same child order as rowChildren: question, half-padding gap, then chevron.
    val rowView = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val children: List<View> get() = rowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
    val descriptionFont: Font = res.fnt.w400
    val descriptionColor = res.clr.contentInactive
    val description = survey.description
    val descriptionSpans: List<Span> = List()
    // Same setup as the question view, but smaller (14 against 16), with the lighter weight and
    // the inactive content color.
    val descriptionView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 14F
        override val font: Font get() = descriptionFont
        override val color get() = descriptionColor
        override val text get() = description
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = descriptionSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }
    // Voting buttons while the user may still vote, results otherwise
    val optionsView = object : CachedVal1<View, Boolean>() {
        // The result is true only when all three hold: voting is allowed, the survey has no stored
        // vote and no vote was just cast. Because && short-circuits, the later callbacks are not
        // invoked once an earlier check is false. Example: allowed, myVote null, just-voted id 42
        // gives false, so results are shown.
        override fun getKey(): Boolean =
            isAllowedToVote() && survey.myVote == null && getJustVotedOptionId() == null
        // Builds the column for the given key. survey.options is read here, not at item creation.
        override fun initValue(key: Boolean): View {
            val options = survey.options
            val list = DefaultEditableList<View>()
            if (key) {
                for (index in 0L until options.length) {
                    val option = options.get(index)
                    // A spacer goes in only before the second and later options, so n options give
                    // 2n minus 1 children. Three options give button, space, button, space,
                    // button, and zero options give an empty column.
                    if (list.length != 0L) list.add(Space(height = res.dim.padding))
                    list.add(
                        YesNoButton(res, option.text, { false }, true, { onClickOption(option.id) })
                    )
                }
            } else {
                for (index in 0L until options.length) {
                    val option = options.get(index)
                    if (list.length != 0L) list.add(Space(height = res.dim.padding))
                    list.add(
                        StatView(res, option.text, res.clr.cardGood) {
                            getSurveyStat(res, survey, option.id, getJustVotedOptionId())
                        }
                    )
                }
            }
            // The editable list is exposed through the read-only List type as the column's
            // children.
            val optionsChildren: List<View> = list
            return object : ColumnView() {
                override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                override val layoutWeight: Float get() = 1F
                override val layoutHorizontalAlign: Float get() = center
                override val layoutVerticalAlign: Float get() = center
                override val opacity: Float get() = 1F
                override val children: List<View> get() = optionsChildren
                override val toAnimateLayoutChanges: Boolean get() = false
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val touchDebugName: String? get() = null
                override fun beforeUpdateContainer() {}
                override fun onCloseContainer() {}
                override fun onOpenContainer() {}
            }
        }
    }
    // The order is fixed: question row, an 11-unit gap, description, a padding gap, then the
    // switchable options area.
    val columnChildren: List<View> = List(
        rowView,
        Space(height = 11F),
        descriptionView,
        Space(height = res.dim.padding),
        Switch(optionsView),
    )
    val columnView = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        // The other overrides repeat the options column's settings, with no layout animation and
        // empty container hooks.
        override val children: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
    // Equal padding on all four sides around the column, with no vertical translation.
    val paddingView = object : PaddingView() {
        override val translationY: Float get() = 0F
        override val leftPadding: Float get() = padding
        override val rightPadding: Float get() = padding
        override val topPadding: Float get() = padding
        override val bottomPadding: Float get() = padding
        override val subview: View get() = columnView
        override val layoutWeight: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
    // These two values are read once while the item is built. The returned stack reports these
    // captured values, not a fresh read of the padding view.
    val contentWidth = paddingView.layoutWidth
    val contentHeight = paddingView.layoutHeight
    // Click area behind the content, the stack takes the content's size
    val clickableView = object : ClickableView() {
        // Clicks are always enabled, and each one calls the onClick parameter directly. Secondary
        // clicks are turned off below.
        override fun isClickEnabled() = true
        override fun onClick() {
            onClick.invoke()
        }
        override val touchExtraRadius: Float get() = 0F
        // This view asks for positive-infinity width and height, while the stack's own size comes
        // from the padded content's captured dimensions.
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun isSecondaryClickEnabled() = false
        override fun onSecondaryClick() {}
    }
    // The clickable view comes first and the padded content second. The option buttons inside the
    // content keep their own click handlers on top of the item-wide click area.
    val stackChildren: List<View> = List(clickableView, paddingView)
    // The returned stack sizes itself to the padded content's captured width and height and uses
    // the same weight, alignment and opacity settings as the inner views.
    return object : StackView() {
        override val children: List<View> get() = stackChildren
        override val layoutWidth: Float get() = contentWidth
        override val layoutHeight: Float get() = contentHeight
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
}
