/*
 * Starts a background thread that loads the announcement for the profile's selected address. It
 * stores in loadAnnouncementTask a Task whose cancel stops that thread without waiting, then
 * closes the scope the thread's UI callbacks check before running.
 */
package weltaria.pma.ui.home.c.impl

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.ui.home.c.HomeC

internal fun HomeC.loadAnnouncement() {
    val addressId = profile!!.getSelectedAddress().id
    val scope = CloseableTaskScope()
    LoadAnnouncementThread(
        taskScope = scope,
        announcementsApi = environment.announcementsApi,
        addressId = addressId,
        homeC = this
    ).also { thread ->
        try {
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        loadAnnouncementTask = object : Task {
            override fun cancel() {
                try {
                    // Stopping a thread that has already finished throws NotNeeded; it is
                    // swallowed so the scope still gets closed.
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                scope.close()
            }
        }
    }
}
