/*
 * Full-screen activity that hosts a ViewController, serving as its window scope and forwarding
 * view-scope calls to an Android view context. onCreate runs the subclass hooks, loads extras and
 * saved state, builds one root view from the controller content plus the overlay views, and sets
 * it as content. Size and inset changes refresh the window metrics and redraw the controller.
 * onDestroy releases the view, the controller and the context in that order.
 */
package ic.android.ui.activity

import android.app.Activity
import android.os.Bundle

import ic.android.system.screenDensityFactor
import ic.android.ui.activity.ext.height
import ic.android.ui.activity.ext.width
import ic.android.ui.activity.ext.listenBackButtonBlocking
import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.gui.view.context.AndroidViewContext
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

abstract class ViewControllerActivity :
	FullScreenActivity(),
	WindowScope,
	ProxyViewScope
{


	protected abstract
			val viewController
				: ViewController


	override val sourceViewScope
		: ViewScope
		get() = viewContext

	protected open fun
			afterUpdateView()
	{}


	// Taken from impl only when this instance is an AbstractActivity; otherwise the keyboard is
	// reported as hidden.
	override val isKeyboardShown: Boolean
		get() = when (this) {
			is AbstractActivity -> {
				impl.isKeyboardShown
			}
			else -> false
		}


	// Written only by the size and inset callbacks below, so these read zero until those callbacks
	// first run.
	final override var topDecorHeight: Float =
		0f
		private set

	final override var bottomDecorHeight: Float =
		0f
		private set

	final override var windowWidth: Float =
		0f
		private set

	final override var windowHeight: Float =
		0f
		private set


	protected open fun
			beforeCreate(
				stateBundle: Bundle?
			) {
				// Override me
		}


	protected open fun
			readDataFromExtras(
				extras: Bundle
			) {
				// Override me
			}

	protected open fun
			readDataFromStateBundle(
				stateBundle: Bundle
			) {
				// Override me
			}


	protected open fun
			writeDataToStateBundle(
				stateBundle: Bundle
			) {
				// Override me
			}


	final override fun onCreate(
		stateBundle: Bundle?
	) {
		super.onCreate(stateBundle)

		beforeCreate(stateBundle)

		// An intent without extras yields an empty Bundle, so overrides never receive null; extras
		// and saved state are read before the controller opens its views.
		readDataFromExtras(
			intent.extras ?: Bundle()
		)

		if (stateBundle != null) {
			readDataFromStateBundle(stateBundle)
		}

		// Controller content with the overlay views stacked above it
		view =
			Stack(
				List(
					viewController.open(viewContext),
					Stack(
						overlayViews
					)
				)
			)

		viewContext.open(view!!)

		// The root view's impl must be an android.view.View for this cast to succeed.
		setContentView(
			view!!.impl as android.view.View
		)

		viewController.updateAllViews()
	}


	override fun onSizeChanged() {
		windowWidth = width
		windowHeight = height
		viewController.updateAllViews()
	}


	final override fun onInsetsChanged() {
		// Inset pixels are divided by the density factor, e.g. a 72 px top inset at density 3.0
		// gives 24; activities that are not AbstractActivity get 0.
		topDecorHeight =
			(if (this is AbstractActivity) impl.topInsetPx else 0) / screenDensityFactor
		bottomDecorHeight =
			(if (this is AbstractActivity) impl.bottomInsetPx else 0) / screenDensityFactor
		viewController.updateAllViews()
	}


	override fun saveStateToBundle(
		stateBundle: Bundle
	) {
		super.saveStateToBundle(stateBundle)
		writeDataToStateBundle(stateBundle)
	}


	private val
			viewContext
		: AndroidViewContext =
		object : AndroidViewContext(this) {

			// Read on each access, so the root limits follow the activity's current size.
			override val rootMaxWidth get() =
				this@ViewControllerActivity.width

			override val rootMaxHeight get() =
				this@ViewControllerActivity.height

			override fun afterUpdate() =
				afterUpdateView()

		}


	private var
		view: View? =
		null

	val
			overlayViews
		: EditableList<View> =
		DefaultEditableList()


	override fun addOverlayView(view: View) {
		overlayViews.add(view)
	}


	override fun removeOverlayView(view: View) {
		// Matches by identity and removes only the first match; a view not in the list ends in a
		// RuntimeException.
		try {
			val length = overlayViews.length
			for (i in 0L until length) {
				if (overlayViews.get(i) === view) {
					overlayViews.remove(i)
					return
				}
			}
			throw NotExistsException
		} catch (
			e: NotExistsException
		) {
			throw RuntimeException()
		}
	}


	override fun listenBackButtonBlocking(action: () -> Unit): Task =
		(this as Activity).listenBackButtonBlocking(action)


	final override fun onDestroy() {
		super.onDestroy()

		view = null
		// The controller is closed before the view context it was opened on.
		viewController.close()
		viewContext.close()

		afterDestroy()
	}


	protected open fun
			afterDestroy()
	{}


	// Closing the window scope finishes the activity.
	override fun close() =
		finish()


}
