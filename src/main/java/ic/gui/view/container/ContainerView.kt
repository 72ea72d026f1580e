/*
 * Base container that rebuilds its subview list on every update and compares it by identity with
 * the list from the previous update. Views no longer prepared are closed, newly prepared ones are
 * opened with this container and its context, and then every prepared view is updated. Two lists
 * carry this state between updates and are cleared on close. Touches go through a group handler
 * ordered as a top-priority handler, then the subviews from last to first, then a bottom-priority
 * handler.
 */
package ic.gui.view.container

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.gui.adapters.ViewAdapter
import ic.gui.adapters.ViewAdapters
import ic.gui.container.ViewContainer
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchHandler
import ic.gui.touch.group.GroupTouchHandler
import ic.gui.view.View
import ic.gui.view.ext.updateWithoutImpl
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList


abstract class ContainerView : View(), ViewContainer {

/*  Subviews  */

	private var newSubviews					: EditableList<View>? = null
	/**
	 * Subviews prepared by the current update, or an empty list before any were prepared; the
	 * touch children list reads it on every access.
	 */
	internal val preparedSubviews : List<View> get()= newSubviews ?: List()

	/**
	 * Views opened by the previous update; it is kept as a separate list so it survives the
	 * emptying of newSubviews.
	 */
	private var oldSubviews					: EditableList<View>? = null

	/**
	 * Appends to the list that onUpdate empties just before calling prepareSubviews, so the order
	 * of calls sets both the subview order and the touch order.
	 */
	protected fun prepareSubview(subview: View) {
		if (newSubviews == null) newSubviews = DefaultEditableList()
		newSubviews!!.add(subview)
	}



/** ----------------------------- Update -----------------------------  **/

	protected open fun beforeUpdateContainer() {}

	protected abstract fun prepareSubviews()

	/**
	 * Safe open of [prepareSubview]ed views, after previously opened views got closed if needed
	 */
	final override fun onUpdate() {
		beforeUpdateContainer()

		newSubviews?.empty()
		prepareSubviews()
		// The close pass runs before the open pass. Membership is tested by a linear identity
		// scan, so the comparison costs about old × new checks.
		oldSubviews?.forEach { oldSubview ->
			var isStillPrepared = false
			newSubviews?.let { newSubviews ->
				for (index in 0L until newSubviews.length) {
					if (newSubviews.get(index) === oldSubview) {
						isStillPrepared = true
						break
					}
				}
			}
			if (!isStillPrepared) oldSubview.close()

		}
		newSubviews?.forEach { newSubview ->
			var isAlreadyOpened = false
			oldSubviews?.let { oldSubviews ->
				for (index in 0L until oldSubviews.length) {
					if (oldSubviews.get(index) === newSubview) {
						isAlreadyOpened = true
						break
					}
				}
			}
			if (!isAlreadyOpened)
				newSubview.open(this, context)
		}
		// Copies the views instead of aliasing newSubviews, because newSubviews is emptied at the
		// start of the next update while the old set is still needed for the comparison.
		oldSubviews?.empty()
		newSubviews?.forEach { newSubview ->
			if (oldSubviews == null) oldSubviews = DefaultEditableList()
			oldSubviews!!.add(newSubview)
		}

		// Updates run only after all opens, so each subview is attached to this container before
		// it updates.
		newSubviews?.forEach { newSubview -> newSubview.updateWithoutImpl() }

		afterUpdateContainer()
	}

	protected open fun afterUpdateContainer() {}



/** ----------------------------- Open/Close -----------------------------  **/

	protected open fun onOpenContainer() {}
	protected open fun onCloseContainer() {}

	final override fun onOpen() {
		// Outside production, this asserts that both lists are empty on open, which onClose
		// ensures after any earlier close.
		if (tier != Tier.Production) {
			val oldSubviews = this.oldSubviews
			if (oldSubviews != null && oldSubviews.length != 0L) throw AssertionError(null)
		}
		if (tier != Tier.Production) {
			val newSubviews = this.newSubviews
			if (newSubviews != null && newSubviews.length != 0L) throw AssertionError(null)
		}

		onOpenContainer()
	}

	/*  Calls [onCloseContainer] first, then closes prepared subviews  */
	final override fun onClose() {
		onCloseContainer()
		// After a completed update, newSubviews holds the same views as oldSubviews, so closing it
		// closes every opened subview; both lists are then cleared for the next open.
		newSubviews?.forEach { it.close() }
		newSubviews?.empty()
		oldSubviews?.empty()
	}



/** ----------------------------- Touch -----------------------------  **/

	override fun isInTouchableArea(event: HasGlobalPosition) = true

	protected open val topPriorityTouchHandler  : TouchHandler get() = TouchHandler.DoNothing
	protected open val bottomPriorityTouchHandler  : TouchHandler get() = TouchHandler.DoNothing

	override val touchHandler : TouchHandler = object : GroupTouchHandler() {
		private var childrenField : List<TouchHandler>? = null

		override fun isInTouchableArea(event: HasGlobalPosition) = this@ContainerView.isInTouchableArea(event)

		/*  Top priority handler first, then subviews in reverse order, bottom priority handler last  */
		override val children : List<TouchHandler> get() {
			// The list is built once and reads preparedSubviews on every access, so it follows
			// later updates. With 3 subviews its length is 5: index 0 is the top handler, indexes
			// 1 to 3 map to subviews 2, 1 and 0, and index 4 is the bottom handler.
			if (childrenField == null) childrenField = object : BaseList<TouchHandler>() {
				override val length : Long get() = preparedSubviews.length + 2
				override fun implementGet(index: Long) : TouchHandler {
					return when (index) {
						0L -> topPriorityTouchHandler
						preparedSubviews.length + 1 -> bottomPriorityTouchHandler
						else -> preparedSubviews.get(preparedSubviews.length - 1 - (index - 1)).touchHandler
					}
				}
				override val isListImmutable : Boolean get() = false
			}
			return childrenField!!
		}
		override fun getDebugName() = touchDebugName

	}

	override val ViewAdapters<*>.adapter: ViewAdapter<out ContainerView, *> get() = containerViewAdapter

	protected open val toAnimateLayoutChanges : Boolean get() = false

}
