/*
 * Cancels any running camera load and drops the loaded camera groups.
 */
package weltaria.pma.ui.cameras.c.impl

import weltaria.pma.ui.cameras.c.CamerasPresenter

fun CamerasPresenter.reset() {
    loadDataTask?.cancel()
    loadDataTask = null
    camerasGroups = null
}
