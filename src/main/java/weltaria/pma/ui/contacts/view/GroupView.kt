/*
 * Builds the view for one contact group: a column holding the group name as a title, a 16-unit
 * space, and a PmaCard whose content is a second column with one ContactView per contact. The
 * title text, font and color, and the contact views, are read from the group and resources once,
 * when GroupView is called. The overridden getters then return those captured values on every
 * read. A changed group therefore shows up only through a new call. LoadedScreen makes that call
 * for each group it converts.
 */
package weltaria.pma.ui.contacts.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.contacts.ContactsWindow

fun ContactsWindow.GroupView(
	group: ViewState.Group
): ColumnView {

	// Font, color and name are read once here, so the title's getters return the same values for
	// the life of this view.
	val titleFont = res.fnt.w500
	val titleColor = res.clr.content
	val titleText = group.name
	// An empty span list, so the title is drawn without span styling.
	val titleSpans = List<Span>()

	// Group title
	val title = object : TextView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val textHorizontalAlign: Float get() = left
		override val size: Float get() = 18F
		override val font: Font get() = titleFont
		override val color: Color get() = titleColor
		override val text: String get() = titleText
		// With both limits at Int.MAX_VALUE and ellipsizing off, long group names are not cut
		// short by these settings.
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0F
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = titleSpans
		override val isSelectable: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val input: Nothing? get() = null
	}

	// Gap of 16 units between the title and the card.
	val space = Space(height = 16F)

	// One view per contact of the group
	val contacts = group.contacts
	val contactViews: EditableList<View> = DefaultEditableList()
	// The index is a Long because the list length is one. With zero contacts the loop does not run
	// and the card holds an empty column. With 3 contacts, indices 0, 1 and 2 each add a
	// ContactView that also gets the group's id.
	for (index in 0L until contacts.length) {
		contactViews.add(ContactView(group.groupId, contacts.get(index)))
	}

	// Column inside the card. Its children getter returns the same list filled above, so it never
	// rebuilds contact views itself.
	val cardContent = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val children: List<View> get() = contactViews
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	val card = PmaCard(res, content = cardContent)

	// Fixes the top-level order as title, space, card.
	val groupChildren = List<View>(title, space, card)

	// Outer column returned to the caller. Its container lifecycle hooks are left empty.
	return object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val children: List<View> get() = groupChildren
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}
}
