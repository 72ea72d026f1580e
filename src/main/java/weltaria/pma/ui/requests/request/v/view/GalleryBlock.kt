/*
 * Builds the request's gallery section: a padding-high gap above a gallery view whose image list
 * is read from the current state.
 */
package weltaria.pma.ui.requests.request.v.view

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.group.column.ColumnView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.common.view.gallery.GalleryView
import weltaria.pma.ui.requests.request.v.RequestVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The image lambda throws NullPointerException when the state's images are null.
 */
fun WindowScope.GalleryBlock(
    res: PmaGuiResources,
    getState: () -> RequestVState,
) = ColumnView(
    children = List(
        Space(height = res.dim.padding),
        GalleryView(
            res,
            { getState().images!! },
            true,
        )
    )
)
