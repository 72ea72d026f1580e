/*
 * Maps the presenter's loaded address and camera groups into one Loaded view state and hands it to
 * the subject.
 */
package weltaria.pma.ui.cameras.c.impl

import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.ui.cameras.c.CamerasPresenter
import weltaria.pma.ui.cameras.v.CamerasVState

/**
 * Call only after address and camerasGroups are set, because the non-null assertions throw
 * otherwise.
 */
internal fun CamerasPresenter.applyLoadedState() {
    subject.setState(
        CamerasVState.Loaded(
            addressText = address!!.description,
            camerasGroups = DefaultEditableList<CamerasVState.Loaded.Group>().apply {
                // Source order is kept, and an empty group list still yields Loaded, just with no
                // groups.
                camerasGroups!!.forEach {
                    add(CamerasVState.Loaded.Group(
                        groupId = it.id,
                        nameText = it.name,
                        cameras = DefaultEditableList<CamerasVState.Loaded.Camera>().apply {
                            // The inner it shadows the group, so inside add it means each camera.
                            it.cameras.forEach {
                                add(CamerasVState.Loaded.Camera(
                                    cameraId = it.id,
                                    nameText = it.name,
                                    imageUrl = it.previewImageUrl
                                ))
                            }
                        }
                    ))
                }
            }
        ),
        Unit
    )
}
