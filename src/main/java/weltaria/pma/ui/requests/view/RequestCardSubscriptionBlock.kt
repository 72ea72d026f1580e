/*
 * Builds the subscription footer of a request card: a divider, then a row with the uppercased
 * subscribers count and a clickable subscribe/unsubscribe button made of a label and an icon. Each
 * changing value is read through getSubscriptionBlock inside property getters, so the views show
 * the current state each time they are read. The returned decorator shows either the built column
 * or an empty space, depending on whether that state is null. A click on the button area calls
 * onClickSubscription.
 */
package weltaria.pma.ui.requests.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.requests.common.v.SubscriptionBlockVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getSubscriptionBlock is called from several getters on every read. The count, label and icon
 * getters expect it to return non-null whenever the column is shown.
 */
fun RequestCardSubscriptionBlock(
	res: PmaGuiResources,
	getSubscriptionBlock: () -> SubscriptionBlockVState?,
	onClickSubscription: () -> Unit
): View {
	// Font and colour are read from res once, here, and the captured values are returned on every
	// later read.
	val countFont = res.fnt.medium
	val countColor = res.clr.contentInactive
	// Empty span list, allocated once and returned by the spans getter on every read.
	val countSpans = List<Span>()
	val countTextView = object : TextView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val textHorizontalAlign get() = left
		override val size get() = 10F
		override val font get() = countFont
		override val color get() = countColor
		override val maxLength get() = Int.MAX_VALUE
		override val maxLinesCount get() = Int.MAX_VALUE
		override val lineSpacingExtra get() = 0F
		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false
		override val spans: List<Span> get() = countSpans
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val input: Nothing? get() = null
		override val isSelectable get() = false
		// The !! throws if this is read while the state is null; the decorator below only exposes
		// this column when the state is non-null. Example: a count text of "12 subscribers" is
		// shown as "12 SUBSCRIBERS".
		override val text: String
			get() = getSubscriptionBlock()!!.subscribersCountText.uppercase()
	}

	val buttonFont = res.fnt.medium
	val buttonColor = res.clr.content
	val buttonSpans = List<Span>()
	val buttonTextView = object : TextView() {
		override val layoutWidth get() = Float.NEGATIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val textHorizontalAlign get() = left
		override val size get() = 10F
		override val font get() = buttonFont
		override val color get() = buttonColor
		override val maxLength get() = Int.MAX_VALUE
		override val maxLinesCount get() = Int.MAX_VALUE
		override val lineSpacingExtra get() = 0F
		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false
		override val spans: List<Span> get() = buttonSpans
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val input: Nothing? get() = null
		override val isSelectable get() = false
		override val text: String
			get() = when (getSubscriptionBlock()!!.button) {
				SubscriptionBlockVState.Button.Subscribe -> res.str.subscribe2
				SubscriptionBlockVState.Button.Unsubscribe -> res.str.unsubscribe2
			}.uppercase()
	}

	val buttonImage = object : ImageView() {
		override val layoutWidth get() = Float.NEGATIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val tint: Color? get() = null
		override val scaleMode: ScaleMode get() = ScaleMode.Fit
		override val toUseAntialiasing get() = true
		override val image
			get() = when (getSubscriptionBlock()!!.button) {
				SubscriptionBlockVState.Button.Subscribe -> res.ico.subscribe
				SubscriptionBlockVState.Button.Unsubscribe -> res.ico.unsubscribe
			}
	}

	// Children are the label, a 5-unit gap and the icon, in that order.
	val buttonRowChildren = List<View>(
		buttonTextView,
		Space(width = 5F),
		buttonImage
	)
	val buttonRow = object : RowView() {
		override val layoutWidth get() = Float.NEGATIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val children: List<View> get() = buttonRowChildren
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}

	// The click area stretches over the button row, which keeps its own size
	val buttonWidth = buttonRow.layoutWidth
	val buttonHeight = buttonRow.layoutHeight
	// Primary clicks are always enabled and forward to onClickSubscription. Secondary clicks are
	// disabled and do nothing, and the touch radius gets no extra margin.
	val area = object : ClickableView() {
		override fun isClickEnabled() = true
		override fun onClick() {
			onClickSubscription()
		}
		override fun isSecondaryClickEnabled() = false
		override fun onSecondaryClick() {}
		override val touchExtraRadius get() = 0F
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// The area comes first and the row second; both sit in one stack whose size is taken from the
	// row.
	val buttonStackChildren = List<View>(
		area,
		buttonRow
	)
	val buttonStack = object : StackView() {
		override val children: List<View> get() = buttonStackChildren
		override val layoutWidth get() = buttonWidth
		override val layoutHeight get() = buttonHeight
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}

	// The count text and the button stack sit side by side in one row.
	val footerRowChildren = List<View>(
		countTextView,
		buttonStack
	)
	val footerRow = object : RowView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val children: List<View> get() = footerRowChildren
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}

	// Vertical order is 12 units of space, a 1-unit line in the inactive content colour, another
	// 12 units, and then the footer. That puts 25 units above the footer.
	val subscribeColumnChildren = List<View>(
		Space(
			height = 12F,
		),
		Solid(
			color = res.clr.contentInactive,
			width = Float.POSITIVE_INFINITY,
			height = 1F,
		),
		Space(
			height = 12F,
		),
		footerRow
	)
	val subscribeColumn = object : ColumnView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val children: List<View> get() = subscribeColumnChildren
		override val toAnimateLayoutChanges get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Lazily created placeholder. It is cached on the first read with a null state, so later reads
	// return the same Space instance instead of allocating a new one.
	var noView: View? = null
	// Collapses to an empty space while there is no subscription block
	return object : SizePreservingDecoratorView() {
		override val subview: View
			get() {
				// This is evaluated on every read, so switching the state between null and
				// non-null swaps the shown subtree without rebuilding either one.
				if (getSubscriptionBlock() != null) return subscribeColumn
				return noView ?: Space(width = 0F, height = 0F).also { noView = it }
			}
		/**
		 * Layout values forward to whichever subview is current. The decorator reports the
		 * column's layout while a block exists and the zero-size space's layout otherwise.
		 */
		override val layoutWidth get() = subview.layoutWidth
		override val layoutHeight get() = subview.layoutHeight
		override val layoutWeight get() = subview.layoutWeight
		override val layoutHorizontalAlign get() = subview.layoutHorizontalAlign
		override val layoutVerticalAlign get() = subview.layoutVerticalAlign
		override val opacity get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
}
