/*
 * Lays out the loaded cameras screen as a vertical scroll around a padded, top-aligned column of
 * group views. The column's children come from a cache-converting list that reads the groups
 * through getState, turns each group into a GroupView and puts a Space of twice the padding
 * between neighbouring groups. Camera clicks go to callback.notifyClickCamera together with the id
 * of the group the camera belongs to.
 */
package weltaria.pma.ui.cameras.view

import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertListWithItemsInBetween

import weltaria.pma.ui.cameras.v.CamerasVCallback
import weltaria.pma.ui.cameras.v.CamerasVState
import weltaria.pma.ui.res.PmaGuiResources

fun ViewScope.LoadedCamerasView(
    res: PmaGuiResources,
    getState: () -> CamerasVState.Loaded,
    callback: CamerasVCallback,
): VerticalScrollView = VerticalScroll(
    child = Padding(
        padding = res.dim.padding,
        child = Column(
            verticalAlign = top,
            // Group views separated by spaces, rebuilt from the current state
            children = object : CacheConvertListWithItemsInBetween<View, CamerasVState.Loaded.Group>() {
                // A getter, so the groups are read from getState on every access, not once when
                // the view is built.
                override val sourceList: List<CamerasVState.Loaded.Group>
                    get() = getState().camerasGroups
                override fun initItemInBetween(): View = Space(
                    height = res.dim.padding * 2,
                )
                // The click lambda keeps sourceItem, so the reported groupId is always that of the
                // group this view was made from.
                override fun convertItem(sourceItem: CamerasVState.Loaded.Group): View = GroupView(
                    res = res,
                    state = sourceItem,
                    onClick = { cameraId ->
                        callback.notifyClickCamera(
                            groupId = sourceItem.groupId,
                            cameraId = cameraId,
                        )
                    },
                )
                // Returns false, declaring the source list as changeable.
                override val isListImmutable: Boolean
                    get() = false
            }
        )
    )
)
