/*
 * Builds the scrolling screen for the loaded state: a vertical scroll view wrapping padding around
 * a column whose children are the groups of the current view state. Each group becomes a
 * GroupView, with spacers between groups. The group list is reached through a lambda that rereads
 * and casts the window's viewState on every access. This ties the screen to a state of type
 * ViewState.Loaded.
 */
package weltaria.pma.ui.contacts.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertListWithItemsInBetween

import weltaria.pma.ui.contacts.ContactsWindow

fun ContactsWindow.LoadedScreen(): VerticalScrollView {

	val contactsWindow = this

	// Rereads viewState on each call instead of capturing it once, so the group source follows
	// state changes. The cast throws ClassCastException whenever the state is not
	// ViewState.Loaded.
	val loadedViewState: () -> ViewState.Loaded = {
		contactsWindow.viewState as ViewState.Loaded
	}

	// Read once for the four padding getters. Spacers instead read res.dim.padding each time one
	// is created.
	val padding = res.dim.padding

	// Group views separated by spaces, rebuilt from the current view state
	val groupViews: List<View> = object : CacheConvertListWithItemsInBetween<View, ViewState.Group>() {
		override val sourceList: List<ViewState.Group> get() = loadedViewState().groups
		override fun initItemInBetween(): View {
			// Separator height is twice the padding. For example, a padding of 16 gives a 32-unit
			// gap between groups.
			return Space(height = contactsWindow.res.dim.padding * 2)
		}
		override fun convertItem(sourceItem: ViewState.Group): View {
			return contactsWindow.GroupView(sourceItem)
		}
		override val isListImmutable: Boolean get() = false
	}

	val column = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		// Top-aligned, unlike the centered views elsewhere, so a short list of groups stays at the
		// top.
		override val layoutVerticalAlign: Float get() = top
		override val opacity: Float get() = 1F
		override val children: List<View> get() = groupViews
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Applies the same padding on all four sides of the column.
	val paddingView = object : PaddingView() {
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

	// Scroll container returned as the screen. Scroll offsets are ignored because onScroll is
	// empty.
	return object : VerticalScrollView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val subview: View get() = paddingView
		override val touchDebugName: String? get() = null
		override fun onScroll(offset: Float) {}
	}
}
