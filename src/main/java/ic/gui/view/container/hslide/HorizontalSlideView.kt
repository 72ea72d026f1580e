/*
 * Shows a list of items side by side, one view-width apart, and lets the user swipe horizontally
 * between them. The drag handler feeds finger positions in pixels into a physics animator. The
 * animator's state becomes a fractional phase counted in items, which shifts every subview and
 * reports a new current item when the rounded phase changes. On release the target snaps to a
 * whole item at most one away from the current one. Item views are built lazily in per-item
 * scopes, and only the current item and its two neighbours are prepared.
 */
package ic.gui.view.container.hslide

import ic.base.throwables.NotNeededException
import ic.gui.anim.dynamic.DynamicValueAnimator
import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.gui.touch.TouchEvent
import ic.gui.touch.drag.HorizontalDragHandler
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.ext.height
import ic.gui.view.ext.update
import ic.gui.view.ext.width
import ic.struct.list.List
import ic.struct.list.ext.findIndex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import kotlin.math.roundToLong

abstract class HorizontalSlideView<Item> : ContainerView() {
    
    private val animator: DynamicValueAnimator = object : NewtonianValueAnimator(
        1F, 16F, 16384F, 4F, 0.25F, 4F, 4096F
    ) {
        // Animator output is ignored while the container is closed. Example: width 200 and
        // position 450 give phase 2.25, which is kept within 0..count-1 and rounds to item 2; that
        // item is reported only if it differs from getCurrentItemIndex().
        override fun applyState(position: Float, velocity: Float) {
            if (isSlideOpen) {
                // Position is in pixels, phase is in items:
                var newPhase = position / width
                val maxPhase = (getItems().count - 1).toFloat()
                if (newPhase < 0F) {
                    newPhase = 0F
                } else if (newPhase > maxPhase) {
                    newPhase = maxPhase
                }
                if (newPhase != phase) {
                    phase = newPhase
                    this@HorizontalSlideView.update()
                    var itemIndex = phase.roundToLong()
                    itemIndex = itemIndex.limitWith(min = 0, max = getItems().count - 1)
                    if (itemIndex != getCurrentItemIndex()) {
                        onCurrentItemChanged(itemIndex)
                    }
                }
            }
        }
    }

    private var isSlideOpen = false
    private var relativeDownOffset = 0F
    /**
     * The fractional index of the item placed at x = 0. It is written by onOpenContainer and
     * applyState.
     */
    internal var phase = 0F
    
    /**
     * Offsets each subview by its item index minus the phase. Phase 1.25, index 2 and width 200
     * give x = 150. The subview is matched to its index by identity through the scopes map.
     */
    final override fun getLocalXOf(subview: View) =
        -(phase - getItems().findIndex { scopes[it]?.subview === subview }) * width
    
    final override fun getLocalYOf(subview: View) = 0F
    override fun getWidthOf(subview: View) = width
    override fun getHeightOf(subview: View) = height
    protected abstract fun getItems(): List<Item>

    internal val thisItems: List<Item> get() = getItems()
    
    abstract fun getCurrentItemIndex(): Long
    
    protected abstract fun ItemViewScope.initSubview(): View

    protected abstract fun isCycle(): Boolean

    protected open fun onCurrentItemChanged(itemIndex: Long) {}

    internal fun callOnCurrentItemChanged(itemIndex: Long) = onCurrentItemChanged(itemIndex)
    
    override val topPriorityTouchHandler: HorizontalDragHandler = object : HorizontalDragHandler() {
        override fun getDebugName(): String? =
            this@HorizontalSlideView.debugName?.let { "$it.Drag" }
        
        override fun onDragStart(event: TouchEvent.Down) {
            val phase = phase
            val position = phase * width
            // Stores position plus finger x, so onDragMove makes the position grow as the finger
            // moves left. Example: position 200 with the finger at 50 gives offset 250, and moving
            // the finger to 10 gives 240.
            relativeDownOffset = position - -event.globalX
            animator.seize(position)
        }
    
        override fun onDragMove(event: TouchEvent.Move) {
            animator.move(relativeDownOffset + -event.globalX)
        }
    
        override fun onDragEnd(event: TouchEvent.Up) {
            animator.release()

            val viewWidth = width
            val endPosition = animator.endPosition
            val currentItemIndex = getCurrentItemIndex()
            // Example: current 2, width 200 and end position 900 give 4.5, which rounds to 5 and
            // is then limited to 3.
            var newItemIndex = (endPosition / viewWidth).roundToLong()
            // At most one item away from the current one:
            newItemIndex = newItemIndex.limitWith(
                min = currentItemIndex - 1,
                max = currentItemIndex + 1
            )
            newItemIndex = newItemIndex.limitWith(min = 0, max = getItems().count - 1)
            animator.setEndPosition(newItemIndex * viewWidth)
        }
        
        override fun onDragCancel() {
            animator.release()

            val viewWidth = width
            val phase = phase
            // A cancelled drag ignores the animator's predicted end and settles on the item
            // nearest the current phase.
            var newItemIndex = phase.roundToLong()
            newItemIndex = newItemIndex.limitWith(min = 0, max = getItems().count - 1)
            animator.setEndPosition(newItemIndex * viewWidth)
        }
    }
    
    /**
     * Checks min before max, so when min exceeds max the result is min.
     */
    private fun Long.limitWith(min: Long, max: Long) = when {
        this < min -> min
        this > max -> max
        else -> this
    }
    
    inner class ItemViewScope(
        val thisItem: Item,
    ) {
        
        /**
         * Built once, when the scope is constructed, with the scope as receiver so initSubview can
         * read thisItem.
         */
        internal val subview = initSubview()
        
    }
    
    /**
     * Caches one scope, and so one subview, per item. prepareSubviews reuses a cached scope before
     * creating a new one.
     */
    internal val scopes: EditableMap<Item, ItemViewScope> = DefaultEditableMap()
    
    internal var isViewStateInitialized = false
    
    final override fun prepareSubviews() {
        
        // The current index is read once and used for the current, previous and next items.
        // Neighbours beyond either end of the list are skipped.
        val currentItemIndex = getCurrentItemIndex()
        
        // Current:
        run {
            val item = getItems()[currentItemIndex]
            var scope = scopes[item]
            if (scope == null) {
                scope = ItemViewScope(
                    thisItem = item
                )
                scopes[item] = scope
            }
            prepareSubview(scope.subview)
        }
        
        // Previous:
        if (currentItemIndex > 0) {
            val item = getItems()[currentItemIndex - 1]
            var scope = scopes[item]
            if (scope == null) {
                scope = ItemViewScope(
                    thisItem = item
                )
                scopes[item] = scope
            }
            prepareSubview(scope.subview)
        }
        
        // Next:
        if (currentItemIndex < getItems().count - 1) {
            val item = getItems()[currentItemIndex + 1]
            var scope = scopes[item]
            if (scope == null) {
                scope = ItemViewScope(
                    thisItem = item
                )
                scopes[item] = scope
            }
            prepareSubview(scope.subview)
        }
        
    }

    final override fun onOpenContainer() {
        isSlideOpen = true
        // Phase starts at the current item so the first layout is aligned to it. From here on,
        // applyState accepts animator output.
        phase = getCurrentItemIndex().toFloat()
    }
    final override fun onCloseContainer() {
        isViewStateInitialized = false
        isSlideOpen = false
        // Stops any running animation; a NotNeededException from the stop call is ignored.
        try {
            animator.stopNonBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {}
    }
}
