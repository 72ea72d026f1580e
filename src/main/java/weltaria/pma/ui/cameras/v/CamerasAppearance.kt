/*
 * Cameras screen appearance: a settable holder of the cameras view state.
 */
package weltaria.pma.ui.cameras.v

import ic.ifaces.stateful.SetState

interface CamerasAppearance : SetState<CamerasVState>
