/*
 * Builds the view for one camera group: a left-aligned heading from the group's name text, a
 * padding-sized gap, then a card with a column holding one CameraView per camera. The camera list
 * is walked once, when the view is built, from the group state passed in. Clicking a camera calls
 * onClick with that camera's id, so the caller never has to work out which camera was hit.
 */
package weltaria.pma.ui.cameras.view

import ic.gui.align.left
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.ui.cameras.v.CamerasVState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

fun ViewScope.GroupView(
    res: PmaGuiResources,
    state: CamerasVState.Loaded.Group,
    onClick: (cameraId: Long) -> Unit,
): ColumnView = Column(
    children = List(
        Text(
            font = res.fnt.w500,
            text = state.nameText,
            size = 18f,
            textHorizontalAlign = left,
            color = res.clr.content,
        ),
        Space(
            height = res.dim.padding,
        ),
        PmaCard(
            res = res,
            content = Column(
                children = run {
                    // One camera view per camera of the group, in list order
                    val cameraViews = DefaultEditableList<View>()
                    val cameras = state.cameras
                    // The length is a Long, so the index is a Long too; an empty group leaves the
                    // card's column with no children.
                    val camerasCount = cameras.length
                    var index = 0L
                    while (index < camerasCount) {
                        // Declared inside the loop, so each click lambda keeps its own camera
                        // rather than the last one.
                        val camera = cameras.get(index)
                        cameraViews.add(
                            CameraView(
                                res = res,
                                state = camera,
                                onClick = { onClick(camera.cameraId) },
                            )
                        )
                        index++
                    }
                    // The filled list is what run returns, becoming the card column's children.
                    cameraViews
                }
            ),
        ),
    ),
)
