/*
 * Maps a numeric request status id, 1 through 7, to a Status; null or any other id falls back to
 * New.
 */
package weltaria.pma.io.pmaapi.ext.requests.impl

import weltaria.pma.model.requests.Request.Status

internal fun getStatusById(statusId: Int?): Status {
    return when (statusId) {
        1 -> Status.New
        2 -> Status.UnderReview
        3 -> Status.StaffAppointed
        4 -> Status.InProgress
        5 -> Status.Done
        6 -> Status.Rejected
        7 -> Status.Archived
        else -> Status.New
    }
}
