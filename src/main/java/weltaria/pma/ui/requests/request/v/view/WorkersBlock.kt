/*
 * Builds the workers section of a request screen: a column holding a 32-unit gap, a heading taken
 * from res.str.requestWorkers, a gap of res.dim.padding, and a PmaCard. The card wraps an inner
 * column whose children come from the workers list of whatever state getState returns, with one
 * WorkerView per worker. Every layout and text property is fixed when the block is built, so only
 * the worker list depends on state.
 */
package weltaria.pma.ui.requests.request.v.view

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
import ic.struct.list.cache.CacheConvertList

import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.requests.request.v.RequestVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is kept as a lambda and called each time the inner list reads its source, so later
 * state reaches the card without rebuilding this block.
 */
internal fun WorkersBlock(
	res: PmaGuiResources,
	getState: () -> RequestVState
) : ColumnView = object : ColumnView() {

	override val layoutWidth: Float = Float.POSITIVE_INFINITY
	override val layoutHeight: Float = Float.NEGATIVE_INFINITY
	override val layoutWeight: Float = 1F
	override val layoutHorizontalAlign: Float = center
	override val layoutVerticalAlign: Float = center
	override val opacity: Float = 1F

	// Entries appear in the column in this order, so the heading always sits between the two gaps
	// and above the card.
	override val children: List<View> = List(
		Space(
			height = 32f
		),
		object : TextView() {
			override val layoutWidth: Float = Float.POSITIVE_INFINITY
			override val layoutWeight: Float = 1F
			override val layoutHorizontalAlign: Float = center
			override val layoutVerticalAlign: Float = center
			override val opacity: Float = 1F
			override val textHorizontalAlign: Float = left
			override val size: Float = 18F
			override val font: Font = res.fnt.w500
			override val color: Color = res.clr.content
			override val text: String = res.str.requestWorkers
			override val maxLength: Int = Int.MAX_VALUE
			// There is no length or line limit and ellipsizing is off, so a long heading wraps and
			// is shown in full.
			override val maxLinesCount: Int = Int.MAX_VALUE
			override val lineSpacingExtra: Float = 0F
			override val toEllipsize: Boolean = false
			override val toUnderscore: Boolean = false
			override val toStrikeThrough: Boolean = false
			override val spans: List<Span> = List()
			override val isSelectable: Boolean = false
			override val debugName: String? = null
			override val debugColor: Color? = null
			override val input: Nothing? get() = null
			override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		},
		Space(
			height = res.dim.padding
		),
		PmaCard(
			res = res,
			content = object : ColumnView() {
				override val layoutWidth: Float = Float.POSITIVE_INFINITY
				override val layoutHeight: Float = Float.NEGATIVE_INFINITY
				override val layoutWeight: Float = 1F
				override val layoutHorizontalAlign: Float = center
				override val layoutVerticalAlign: Float = center
				override val opacity: Float = 1F
				// Worker views follow the workers of the current state
				override val children: List<View> = object : CacheConvertList<View, RequestVState.Worker>() {
					// This is a getter rather than a stored value, so the state is fetched on
					// every read. The !! means workers must be non-null whenever the card's
					// children are read, or a NullPointerException is thrown.
					override val sourceList: List<RequestVState.Worker> get() = getState().workers!!
					// Each WorkerView receives the shared resources and a single worker, and is
					// only created when convertItem is called.
					override fun convertItem(sourceItem: RequestVState.Worker) = WorkerView(res, sourceItem)
					// Returning false marks the source as changeable between reads, because each
					// read comes from a freshly fetched state.
					override val isListImmutable: Boolean get() = false
				}
				override val toAnimateLayoutChanges: Boolean = false
				override val debugName: String? = null
				override val debugColor: Color? = null
				override val touchDebugName: String? = null
				override fun beforeUpdateContainer() {}
				override fun onCloseContainer() {}
				override fun onOpenContainer() {}
			}
		)
	)

	override val toAnimateLayoutChanges: Boolean = false
	override val debugName: String? = null
	override val debugColor: Color? = null
	override val touchDebugName: String? = null
	override fun beforeUpdateContainer() {}
	override fun onCloseContainer() {}
	override fun onOpenContainer() {}
}
