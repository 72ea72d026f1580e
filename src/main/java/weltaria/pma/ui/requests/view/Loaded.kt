/*
 * Builds the scrollable screen for a loaded requests state that has at least one group. Each group
 * in getState().groups becomes a column holding a title, a gap and a card, and the cached list
 * puts a double-padding spacer between groups. Inside each card every request is a stack: a click
 * area that opens the request, with its RequestView on top. Taps on the click area, the rate
 * button and the subscribe button each go to RequestsVCallback with the request's requestId. The
 * group column is padded, then wrapped in a vertical scroll view.
 */
package weltaria.pma.ui.requests.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertListWithItemsInBetween
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.requests.v.RequestsVCallback
import weltaria.pma.ui.requests.v.RequestsVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The state getter is typed to the non-empty loaded state, so callers must pick this view only for
 * that case. env receives every click this tree reports, and res supplies all dimensions, fonts
 * and colours.
 */
fun Loaded(
    env: RequestsVCallback,
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> RequestsVState.Loaded.NonEmpty
): VerticalScrollView {
    // Read once here, so all four padding getters return this captured value.
    val screenPadding = res.dim.padding
    // Used only for groupsColumn's vertical alignment, which pins the groups to the top.
    val alignTop = top
    // Groups are re-read from the current state on every access
    val groupViews: List<View> = CacheConvertListWithItemsInBetween(
        { getState().groups },
        initItemInBetween = { Space(height = res.dim.padding * 2) }
    ) { group ->
        val titleFont: Font = res.fnt.w500
        // Title style is fixed for every group: the w500 font, the content colour and size 18.
        val titleColor: Color = res.clr.content
        // Captured once per converted group, so the title getter returns this string and never
        // reads the state again.
        val label = group.label
        val alignCenter = center
        val alignLeft = left
        // A single empty span list, shared by this group's title getter.
        val noSpans: List<Span> = List()
        // No ellipsis and no limit on lines or length, so a long label wraps in full across the
        // whole width.
        val titleView = object : TextView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = alignCenter
            override val layoutVerticalAlign: Float get() = alignCenter
            override val opacity: Float get() = 1F
            override val textHorizontalAlign: Float get() = alignLeft
            override val size: Float get() = 18F
            override val font: Font get() = titleFont
            override val color: Color get() = titleColor
            override val text: String get() = label
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0F
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val spans: List<Span> get() = noSpans
            override val isSelectable: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input: Nothing? get() = null
            // Height wraps the text
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        }
        // Taken from the same group object, so every request view below is tied to this snapshot
        // of the group.
        val requests = group.requests
        // Filled in index order and given to cardColumn as its children, so requests show top to
        // bottom in list order.
        val requestViews: EditableList<View> = DefaultEditableList()
        // requests.length is a Long, hence the Long range. An empty request list leaves the card
        // with no rows.
        for (index in 0L until requests.length) {
            val request = requests.get(index)
            // Each lambda reads a field of the captured request object. The two button callbacks
            // forward that request's requestId to env.
            val requestView = RequestView(
                res = res,
                thirdPartyViews = thirdPartyViews,
                requestNumberText = { request.numberText },
                requestText = { request.text },
                requestThumbnailImageUrl = { request.thumbnailImageUrl },
                requestStatus = { request.status },
                isClickRateRequestButtonVisible = { request.isRateRequestButtonVisible },
                subscriptionBlock = { request.subscriptionBlock },
                onClickRateRequest = {
                    env.notifyClickRateRequest(request.requestId)
                },
                onClickSubscribe = {
                    env.notifyClickSubscription(request.requestId)
                },
            )
            // Read once, when the view is built. The wrapping stack keeps these two fixed values
            // as its own size, so the click area matches the request view's size at that moment.
            val requestViewWidth = requestView.layoutWidth
            val requestViewHeight = requestView.layoutHeight
            // Click area stretched under the request view opens the request
            val clickableView = object : ClickableView() {
                override fun isClickEnabled(): Boolean = true
                override val touchExtraRadius: Float get() = 0F
                override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
                override val layoutWeight: Float get() = 1F
                override val layoutHorizontalAlign: Float get() = alignCenter
                override val layoutVerticalAlign: Float get() = alignCenter
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val touchDebugName: String? get() = null
                // A tap anywhere on the stretched area reports the request id to
                // notifyClickRequest.
                override fun onClick() {
                    env.notifyClickRequest(request.requestId)
                }
                // Secondary clicks are switched off, so the empty onSecondaryClick has nothing to
                // do.
                override fun isSecondaryClickEnabled(): Boolean = false
                override fun onSecondaryClick() {}
            }
            // The click area comes first, so the request view is layered above it, as the comment
            // on the click area states.
            val stackChildren: List<View> = List(clickableView, requestView)
            requestViews.add(
                object : StackView() {
                    override val children: List<View> get() = stackChildren
                    override val layoutWidth: Float get() = requestViewWidth
                    override val layoutHeight: Float get() = requestViewHeight
                    override val layoutWeight: Float get() = 1F
                    override val layoutHorizontalAlign: Float get() = alignCenter
                    override val layoutVerticalAlign: Float get() = alignCenter
                    override val opacity: Float get() = 1F
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                }
            )
        }
        // The card's inner column. Its children getter returns requestViews, which this conversion
        // filled in full before the column is returned.
        val cardColumn = object : ColumnView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = alignCenter
            override val layoutVerticalAlign: Float get() = alignCenter
            override val opacity: Float get() = 1F
            override val children: List<View> get() = requestViews
            override val toAnimateLayoutChanges: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }
        // Vertical order is title, a gap of one padding, then the card. With a padding of 16, the
        // gap under the title is 16 and the gap between groups is 32.
        val groupChildren: List<View> = List(
            titleView,
            Space(height = res.dim.padding),
            PmaCard(res, content = cardColumn)
        )
        // As the lambda's last expression, this column is the converted view for the group.
        object : ColumnView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = alignCenter
            override val layoutVerticalAlign: Float get() = alignCenter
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
    // Holds the same center value as the alignCenter inside the conversion lambda. This one serves
    // groupsColumn, paddedView's child chain and the scroll view.
    val alignCenter = center
    // Its children are the cached list, so the spacers between groups appear here as ordinary
    // views in the column.
    val groupsColumn = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignTop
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
    // The same inset on all four sides. With a padding of 16, the groups sit 16 from each screen
    // edge and from the scroll content's top and bottom.
    val paddedView = object : PaddingView() {
        override val translationY: Float get() = 0F
        override val leftPadding: Float get() = screenPadding
        override val rightPadding: Float get() = screenPadding
        override val topPadding: Float get() = screenPadding
        override val bottomPadding: Float get() = screenPadding
        override val subview: View get() = groupsColumn
        override val layoutWeight: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
    // Fills both axes. onScroll is empty, so scroll offsets are not reported anywhere.
    return object : VerticalScrollView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1F
        override val subview: View get() = paddedView
        override val touchDebugName: String? get() = null
        override fun onScroll(offset: Float) {}
    }
}
