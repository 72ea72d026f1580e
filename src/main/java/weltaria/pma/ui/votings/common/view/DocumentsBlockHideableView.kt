/*
 * Decorates one subview that is chosen again on every read. Each layout getter and subview call
 * getState() afresh, so the block shows or collapses as soon as the getter's result changes, with
 * no explicit update call. The two refs arrive empty from DocumentsBlock and are filled here on
 * first need; nothing here clears them, so a block hidden and shown again reuses the same column.
 * Whichever getter is read first builds the column, which is why all six builder expressions must
 * stay identical. The document rows are not rebuilt here, because DocumentsConvertList re-reads
 * the list through getListState.
 */
package weltaria.pma.ui.votings.common.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.list.List
import kotlin.jvm.internal.Ref
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.v.VotingDocumentVState

// Shows the documents block while the state is present and an empty space otherwise;
// both views are created lazily and cached in the refs.
internal class DocumentsBlockHideableView(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val childRef: Ref.ObjectRef<View?>,
    private val noViewRef: Ref.ObjectRef<View?>,
    private val getState: () -> List<VotingDocumentVState>?,
    private val res: PmaGuiResources,
    private val getListState: () -> List<VotingDocumentVState>?,
    private val viewScope: ViewScope,
    private val onClickDocument: (documentId: Long) -> Unit,
) : SizePreservingDecoratorView() {
    /**
     * Forwards the width of whichever view the current state selects. Trace: a first read with
     * getState() returning a two-item list finds childRef empty, builds the column, stores it and
     * returns its Float.POSITIVE_INFINITY. A later read with the state null returns the zero-sized
     * Space's width, while the column stays cached for when the state returns.
     */
    override val layoutWidth: Float
        get() = (if (getState() != null) {
            // The elvis on the cached ref means this builder runs only while childRef is still
            // empty. The column stacks a padding space, the 18f title, a fixed 16f gap and a card
            // wrapping the document list column, in that order.
            childRef.element ?: DocumentsBlockColumn(
                layoutWidth = Float.POSITIVE_INFINITY,
                layoutHeight = Float.NEGATIVE_INFINITY,
                layoutWeight = 1f,
                layoutHorizontalAlign = center,
                layoutVerticalAlign = center,
                opacity = 1f,
                children = List(
                    Space(height = res.dim.padding),
                    DocumentsTitleText(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        textHorizontalAlign = left,
                        size = 18f,
                        customFont = res.fnt.regular,
                        color = res.clr.content,
                        text = res.str.documents,
                        maxLength = Int.MAX_VALUE,
                        maxLinesCount = Int.MAX_VALUE,
                        lineSpacingExtra = 0f,
                        toEllipsize = false,
                        toUnderscore = false,
                        toStrikeThrough = false,
                        spans = List(),
                        isSelectable = false,
                        debugName = null,
                        debugColor = null,
                    ),
                    Space(height = 16f),
                    PmaCard(res, content = DocumentsListColumn(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutHeight = Float.NEGATIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        children = DocumentsConvertList(getListState, viewScope, res, onClickDocument),
                        toAnimateLayoutChanges = false,
                        debugName = null,
                        debugColor = null,
                        touchDebugName = null,
                    )),
                ),
                toAnimateLayoutChanges = false,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
            ).also { childRef.element = it }
        } else {
            // In the hidden branch a Space built with zero width and height stands in. It is
            // cached in noViewRef, so repeated reads while the state is null return one instance
            // instead of allocating a new Space each time.
            noViewRef.element ?: Space(width = 0f, height = 0f).also { noViewRef.element = it }
        }).layoutWidth
    /**
     * Height follows the same selection as width. Each getter calls getState() on its own, so if
     * the state changes between two reads, the width and height of one layout pass can come from
     * different branches.
     */
    override val layoutHeight: Float
        get() = (if (getState() != null) {
            // This matches the builder in layoutWidth. If layoutHeight is the first property read
            // on this view, this copy is the one that constructs and caches the column, so editing
            // only one copy changes behaviour depending on read order.
            childRef.element ?: DocumentsBlockColumn(
                layoutWidth = Float.POSITIVE_INFINITY,
                layoutHeight = Float.NEGATIVE_INFINITY,
                layoutWeight = 1f,
                layoutHorizontalAlign = center,
                layoutVerticalAlign = center,
                opacity = 1f,
                children = List(
                    Space(height = res.dim.padding),
                    DocumentsTitleText(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        textHorizontalAlign = left,
                        size = 18f,
                        customFont = res.fnt.regular,
                        color = res.clr.content,
                        text = res.str.documents,
                        maxLength = Int.MAX_VALUE,
                        maxLinesCount = Int.MAX_VALUE,
                        lineSpacingExtra = 0f,
                        toEllipsize = false,
                        toUnderscore = false,
                        toStrikeThrough = false,
                        spans = List(),
                        isSelectable = false,
                        debugName = null,
                        debugColor = null,
                    ),
                    Space(height = 16f),
                    PmaCard(res, content = DocumentsListColumn(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutHeight = Float.NEGATIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        children = DocumentsConvertList(getListState, viewScope, res, onClickDocument),
                        toAnimateLayoutChanges = false,
                        debugName = null,
                        debugColor = null,
                        touchDebugName = null,
                    )),
                ),
                toAnimateLayoutChanges = false,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
            ).also { childRef.element = it }
        } else {
            // The same cached zero-size fallback applies here, so while the state is null the
            // reported height comes from that Space, not from the cached column.
            noViewRef.element ?: Space(width = 0f, height = 0f).also { noViewRef.element = it }
        }).layoutHeight
    /**
     * Returns the weight of the selected view. The built column is given 1f, so while shown the
     * block reports a weight of 1f to its parent; while hidden it returns the Space's weight.
     */
    override val layoutWeight: Float
        get() = (if (getState() != null) {
            // This is the third copy of the column builder. The DocumentsConvertList created here
            // receives getListState, which DocumentsBlock sets to the same getter as getState, so
            // the list is only constructed while that getter returns non-null.
            childRef.element ?: DocumentsBlockColumn(
                layoutWidth = Float.POSITIVE_INFINITY,
                layoutHeight = Float.NEGATIVE_INFINITY,
                layoutWeight = 1f,
                layoutHorizontalAlign = center,
                layoutVerticalAlign = center,
                opacity = 1f,
                children = List(
                    Space(height = res.dim.padding),
                    DocumentsTitleText(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        textHorizontalAlign = left,
                        size = 18f,
                        customFont = res.fnt.regular,
                        color = res.clr.content,
                        text = res.str.documents,
                        maxLength = Int.MAX_VALUE,
                        maxLinesCount = Int.MAX_VALUE,
                        lineSpacingExtra = 0f,
                        toEllipsize = false,
                        toUnderscore = false,
                        toStrikeThrough = false,
                        spans = List(),
                        isSelectable = false,
                        debugName = null,
                        debugColor = null,
                    ),
                    Space(height = 16f),
                    PmaCard(res, content = DocumentsListColumn(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutHeight = Float.NEGATIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        children = DocumentsConvertList(getListState, viewScope, res, onClickDocument),
                        toAnimateLayoutChanges = false,
                        debugName = null,
                        debugColor = null,
                        touchDebugName = null,
                    )),
                ),
                toAnimateLayoutChanges = false,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
            ).also { childRef.element = it }
        } else {
            // The hidden branch shares this Space with the other getters through noViewRef.
            noViewRef.element ?: Space(width = 0f, height = 0f).also { noViewRef.element = it }
        }).layoutWeight
    /**
     * While shown, horizontal alignment is the center value passed to the column. The title inside
     * still aligns its own lines left through textHorizontalAlign.
     */
    override val layoutHorizontalAlign: Float
        get() = (if (getState() != null) {
            // This is the fourth builder copy. The title size of 18f and the 16f gap are literals,
            // while the top padding, font, colour and heading text come from res and so follow the
            // resource set.
            childRef.element ?: DocumentsBlockColumn(
                layoutWidth = Float.POSITIVE_INFINITY,
                layoutHeight = Float.NEGATIVE_INFINITY,
                layoutWeight = 1f,
                layoutHorizontalAlign = center,
                layoutVerticalAlign = center,
                opacity = 1f,
                children = List(
                    Space(height = res.dim.padding),
                    DocumentsTitleText(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        textHorizontalAlign = left,
                        size = 18f,
                        customFont = res.fnt.regular,
                        color = res.clr.content,
                        text = res.str.documents,
                        maxLength = Int.MAX_VALUE,
                        maxLinesCount = Int.MAX_VALUE,
                        lineSpacingExtra = 0f,
                        toEllipsize = false,
                        toUnderscore = false,
                        toStrikeThrough = false,
                        spans = List(),
                        isSelectable = false,
                        debugName = null,
                        debugColor = null,
                    ),
                    Space(height = 16f),
                    PmaCard(res, content = DocumentsListColumn(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutHeight = Float.NEGATIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        children = DocumentsConvertList(getListState, viewScope, res, onClickDocument),
                        toAnimateLayoutChanges = false,
                        debugName = null,
                        debugColor = null,
                        touchDebugName = null,
                    )),
                ),
                toAnimateLayoutChanges = false,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
            ).also { childRef.element = it }
        } else {
            // In the hidden case, alignment is read from the cached zero-size Space.
            noViewRef.element ?: Space(width = 0f, height = 0f).also { noViewRef.element = it }
        }).layoutHorizontalAlign
    /**
     * Vertical alignment is forwarded the same way; while shown it is the center value given to
     * the column.
     */
    override val layoutVerticalAlign: Float
        get() = (if (getState() != null) {
            // This is the fifth builder copy. PmaCard receives res and the list column as its
            // content, so the card frames only the document rows, not the title and spaces above
            // them.
            childRef.element ?: DocumentsBlockColumn(
                layoutWidth = Float.POSITIVE_INFINITY,
                layoutHeight = Float.NEGATIVE_INFINITY,
                layoutWeight = 1f,
                layoutHorizontalAlign = center,
                layoutVerticalAlign = center,
                opacity = 1f,
                children = List(
                    Space(height = res.dim.padding),
                    DocumentsTitleText(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        textHorizontalAlign = left,
                        size = 18f,
                        customFont = res.fnt.regular,
                        color = res.clr.content,
                        text = res.str.documents,
                        maxLength = Int.MAX_VALUE,
                        maxLinesCount = Int.MAX_VALUE,
                        lineSpacingExtra = 0f,
                        toEllipsize = false,
                        toUnderscore = false,
                        toStrikeThrough = false,
                        spans = List(),
                        isSelectable = false,
                        debugName = null,
                        debugColor = null,
                    ),
                    Space(height = 16f),
                    PmaCard(res, content = DocumentsListColumn(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutHeight = Float.NEGATIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        children = DocumentsConvertList(getListState, viewScope, res, onClickDocument),
                        toAnimateLayoutChanges = false,
                        debugName = null,
                        debugColor = null,
                        touchDebugName = null,
                    )),
                ),
                toAnimateLayoutChanges = false,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
            ).also { childRef.element = it }
        } else {
            // The zero-size fallback is reused from noViewRef rather than created again.
            noViewRef.element ?: Space(width = 0f, height = 0f).also { noViewRef.element = it }
        }).layoutVerticalAlign
    /**
     * Returns the view being decorated, chosen by the same null check as the layout getters.
     * Unlike them it returns the view itself rather than one of its properties, so the subview and
     * the reported layout values come from one object as long as the getter's nullness stays the
     * same between reads.
     */
    override val subview: View
        get() = if (getState() != null) {
            // This is the sixth builder copy. When subview is read before any layout getter, this
            // copy creates the column. Its toAnimateLayoutChanges of false and its null debug
            // names apply to both the outer column and the inner list column.
            childRef.element ?: DocumentsBlockColumn(
                layoutWidth = Float.POSITIVE_INFINITY,
                layoutHeight = Float.NEGATIVE_INFINITY,
                layoutWeight = 1f,
                layoutHorizontalAlign = center,
                layoutVerticalAlign = center,
                opacity = 1f,
                children = List(
                    Space(height = res.dim.padding),
                    DocumentsTitleText(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        textHorizontalAlign = left,
                        size = 18f,
                        customFont = res.fnt.regular,
                        color = res.clr.content,
                        text = res.str.documents,
                        maxLength = Int.MAX_VALUE,
                        maxLinesCount = Int.MAX_VALUE,
                        lineSpacingExtra = 0f,
                        toEllipsize = false,
                        toUnderscore = false,
                        toStrikeThrough = false,
                        spans = List(),
                        isSelectable = false,
                        debugName = null,
                        debugColor = null,
                    ),
                    Space(height = 16f),
                    PmaCard(res, content = DocumentsListColumn(
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutHeight = Float.NEGATIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        opacity = 1f,
                        children = DocumentsConvertList(getListState, viewScope, res, onClickDocument),
                        toAnimateLayoutChanges = false,
                        debugName = null,
                        debugColor = null,
                        touchDebugName = null,
                    )),
                ),
                toAnimateLayoutChanges = false,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
            ).also { childRef.element = it }
        } else {
            // Returning this Space while hidden keeps a real view in place of the column, so
            // subview never yields null even before the column exists.
            noViewRef.element ?: Space(width = 0f, height = 0f).also { noViewRef.element = it }
        }
    /**
     * Opacity is fixed at 1f and is not forwarded from the chosen view; the built column is also
     * given 1f, so the two agree while shown.
     */
    override val opacity: Float get() = 1f
}
