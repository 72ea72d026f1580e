/*
 * Cancels every load task and nulls its field, so applyVState stops showing those sections as
 * waiting.
 */
package weltaria.pma.ui.home.c.impl

import weltaria.pma.ui.home.c.HomeC

internal fun HomeC.cancelAllTasks() {

    loadBillsTask?.cancel()
    loadBillsTask = null

    loadAnnouncementTask?.cancel()
    loadAnnouncementTask = null

    loadArticlesTask?.cancel()
    loadArticlesTask = null

    loadProfileTask?.cancel()
    loadProfileTask = null
}
