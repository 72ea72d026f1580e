/*
 * Camera view contract: state is set and read as CameraVState.
 */
package weltaria.pma.ui.cameras.camera.appear

import ic.ifaces.stateful.SetState

interface CameraAppearance: SetState<CameraVState>
