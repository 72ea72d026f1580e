/*
 * Shows the state's files in a GalleryView whose plus button calls notifyClickAddFile. The lambda
 * calls getState() each time the gallery asks for images, so it reads the current files rather
 * than a list captured once.
 */
package weltaria.pma.ui.requests.create.v.view

import ic.gui.view.container.ContainerView
import ic.gui.window.scope.WindowScope
import weltaria.pma.ui.common.view.gallery.GalleryView
import weltaria.pma.ui.requests.create.v.CreateRequestVCallback
import weltaria.pma.ui.requests.create.v.CreateRequestVState
import weltaria.pma.ui.res.PmaGuiResources

internal fun WindowScope.ImagesBlockNonEmpty(
	res: PmaGuiResources,
	getState: () -> CreateRequestVState,
	callback: CreateRequestVCallback
): ContainerView = GalleryView(
	res = res,
	getImages = { getState().files },
	fabIcon = res.ico.plus,
	onClickFab = {
		callback.notifyClickAddFile()
	}
)
