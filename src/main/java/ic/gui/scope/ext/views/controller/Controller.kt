/*
 * Wraps a ViewController as a view that takes its content and layout from whatever view the
 * controller opens. The controller is asked for its view when the container opens and is closed
 * when the container closes, and every layout getter forwards to that view.
 */
package ic.gui.scope.ext.views.controller

import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

////////////////////////////////////////////////////////////////////////////////////////////////////

fun Controller (controller: ViewController, debugName: String? = null) =
		object : SizePreservingDecoratorView() {

			// Set only in onOpenContainer, so reading any layout getter or subview before the
			// container opens throws the lateinit access error.
			lateinit var view: View

			override val layoutWidth get() = view.layoutWidth
			override val layoutHeight get() = view.layoutHeight
			override val layoutWeight get() = view.layoutWeight
			override val layoutHorizontalAlign get() = view.layoutHorizontalAlign
			override val layoutVerticalAlign get() = view.layoutVerticalAlign

			override val debugName get() = debugName

			override fun onOpenContainer() {
				// A new view is requested on every open, so a reopen replaces the one the previous
				// open produced.
				view = controller.open(scope)
			}

			override fun onCloseContainer() { controller.close() }

			override val subview: View? get() = view

			override val opacity get() = 1f

		}

////////////////////////////////////////////////////////////////////////////////////////////////////
