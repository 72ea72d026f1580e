/*
 * Serves as both scope and container for a single root view. open stores the view and opens it
 * with this object as both container and context. updateAllViews updates that view and then calls
 * the afterUpdate hook, and close closes the view and clears it. The root sits at the origin and
 * is sized to rootMaxWidth by rootMaxHeight.
 */
package ic.gui.view.context

import ic.gui.adapters.ViewAdapters
import ic.gui.container.ViewContainer
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.ext.update

abstract class ViewContext:
	ViewScope,
	ViewContainer
{

	private var view: View? = null

	protected abstract val adapters: ViewAdapters<*>
	protected open fun afterUpdate () = Unit

	protected abstract val rootMaxWidth: Float
	protected abstract val rootMaxHeight: Float

	internal inline val thisAdapters: ViewAdapters<*> get() = adapters

	// The root view sits at the origin and takes the whole available size
	final override inline val globalX: Float get() = 0f
	final override inline val globalY: Float get() = 0f
	final override inline fun getLocalXOf(subview: View): Float = 0f
	final override inline fun getLocalYOf(subview: View): Float = 0f

	// Every subview gets the full root size, read again on each call, so later changes to the root
	// bounds are picked up.
	final override fun getWidthOf (subview: View): Float = rootMaxWidth
	final override fun getHeightOf (subview: View): Float = rootMaxHeight

	fun open (view: View) {
		this.view = view
		view.open(container = this, context = this)
	}

	fun close () {
		// close expects an open view, and calling it when none is open throws NullPointerException
		// from the !! operator.
		view!!.close()
		view = null
	}

	override fun updateAllViews() {
		// Updates are skipped when no view is open, whether before open or after close.
		val view = view ?: return
		view.update()
		afterUpdate()
	}

}
