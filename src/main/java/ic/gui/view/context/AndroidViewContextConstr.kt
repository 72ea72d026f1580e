/*
 * Builds an AndroidViewContext from lambdas. The root size is read through the given getters on
 * each access. afterUpdateView runs after every update and defaults to doing nothing.
 */
package ic.gui.view.context

import android.content.Context

fun AndroidViewContext (
	androidContext: Context,
	getRootMaxWidth: () -> Float,
	getRootMaxHeight: () -> Float,
	afterUpdateView: () -> Unit = {}
): AndroidViewContext {

	return object: AndroidViewContext(androidContext) {

		override val rootMaxWidth get() = getRootMaxWidth()
		override val rootMaxHeight get() = getRootMaxHeight()

		override fun afterUpdate() = afterUpdateView()

	}

}
