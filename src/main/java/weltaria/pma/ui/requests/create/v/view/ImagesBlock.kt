/*
 * Builds a full-width block 143 units high whose only child is a Switch between two views: an
 * add-file placeholder while the state holds no files, and an image gallery otherwise. Both views
 * send add-file clicks to the same callback.
 */
package weltaria.pma.ui.requests.create.v.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.requests.create.v.CreateRequestVCallback
import weltaria.pma.ui.requests.create.v.CreateRequestVState
import weltaria.pma.ui.res.PmaGuiResources

internal fun WindowScope.ImagesBlock(
	res: PmaGuiResources,
	getState: () -> CreateRequestVState,
	callback: CreateRequestVCallback
): StackView = StackView(
	width = Float.POSITIVE_INFINITY,
	height = 143F,
	children = List(
		Switch (
			object : CachedVal1<View, Boolean>() {

				// The key is true only when the files list has length zero, so the Switch chooses
				// between exactly these two views.
				override fun getKey(): Boolean = getState().files.length == 0L

				override fun initValue(key: Boolean): View =
					if (key) ImagesBlockEmpty(
						res = res,
						callback = callback
					) else ImagesBlockNonEmpty(
						res = res,
						getState = getState,
						callback = callback
					)

			}
		)
	)
)
