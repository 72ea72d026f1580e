/*
 * Builds the scrollable document list for the documents window by nesting views: item views in a
 * column, the column in a card, the card in padding, and the padding in a vertical scroll view.
 * The column's children come from a converting list over the window's documents. Because that list
 * dereferences documents with !!, this view must only be read while documents is non-null.
 * ContentView picks it only when documents is non-null and has at least one item.
 */
package weltaria.pma.ui.documents.view

import ic.gui.align.center
import ic.gui.align.top
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.column.ColumnView
import ic.graphics.color.Color
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.model.documents.Document
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.documents.DocumentsWindow

fun DocumentsWindow.NonEmptyContentView(): VerticalScrollView {
	// The padding is read once when the view is built, and the same value is used on all four
	// sides below.
	val padding = res.dim.padding
	// Item views are cached per document; the source list is re-read from the window each time
	val itemViews = object : CacheConvertList<View, Document>() {
		// This throws if documents becomes null while the list is still read.
		override val sourceList: List<Document> get() = documents!!
		override fun convertItem(sourceItem: Document): View = ItemView(sourceItem)
		// Marks the source as changeable, since the documents list is fetched again from the
		// window on every access.
		override val isListImmutable: Boolean get() = false
	}
	val column = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = top
		override val opacity: Float get() = 1F
		// The column returns the converting list itself, so its children follow the current
		// documents and are not a copy.
		override val children: List<View> get() = itemViews
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}
	val card: View = PmaCard(res, content = column)
	val paddingView = object : PaddingView() {
		override val translationY: Float get() = 0F
		override val leftPadding: Float get() = padding
		override val rightPadding: Float get() = padding
		override val topPadding: Float get() = padding
		override val bottomPadding: Float get() = padding
		override val subview: View get() = card
		override val layoutWeight: Float get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// The scroll view is the outermost view and takes infinite width and height with weight 1. It
	// ignores scroll offsets.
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
