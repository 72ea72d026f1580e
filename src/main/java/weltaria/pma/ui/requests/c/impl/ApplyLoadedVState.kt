/*
 * Puts the view into its loaded state from the requests already fetched. An empty list gives
 * Empty. Otherwise the requests are grouped into NonEmpty groups, each labelled by its first
 * request's day and month, and each request is turned into a row by generateRequestVState.
 */
package weltaria.pma.ui.requests.c.impl

import ic.base.kfunctions.DoNothing
import ic.ifaces.action.action1.Action1
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime
import ic.util.time.funs.areSameDay

import weltaria.pma.model.requests.Request
import weltaria.pma.ui.requests.c.RequestsC
import weltaria.pma.ui.requests.v.RequestsVState

internal fun RequestsC.applyLoadedVState() {
    // This must run only after requests is set, because the !! throws on null.
    val requests = requests!!

    if (requests.count == 0.toLong()) {
        v.state = (
            RequestsVState.Loaded.Empty(
                requestsVisibilityVState
            )
        )
    } else {

        val requestsVisibility = requestsVisibilityVState

        // Consecutive requests made on the same day go into one group
        val groups = DefaultEditableList<EditableList<Request>>().also { groups ->

            var isFirstItem = true
            // This is assigned on the first item before any read, and it is only appended when
            // atLeastOneItem is set, so an empty pass never reads it uninitialized.
            lateinit var requestsOfCurrentDay: EditableList<Request>
            var atLeastOneItem = false
            var previousItemOrNull = null as Request?

            requests.breakableForEach(Action1 { request: Request ->

                if (isFirstItem) {
                    requestsOfCurrentDay = DefaultEditableList()
                    atLeastOneItem = true
                } else {
                    val previous = previousItemOrNull!!
                    // Only the previous request is compared, so input order decides the groups:
                    // dates Mon, Tue, Mon give three groups, not two.
                    if (!areSameDay(previous.date, request.date)) {
                        groups.add(requestsOfCurrentDay)
                        requestsOfCurrentDay = DefaultEditableList()
                    }
                }

                requestsOfCurrentDay.add(request)
                isFirstItem = false
                previousItemOrNull = request
            }, DoNothing)

            // The loop only flushes a group when the day changes, so the last group is added here;
            // for dates A, A, B the loop flushes [A, A] and this adds [B].
            if (atLeastOneItem) {
                groups.add(requestsOfCurrentDay)
            }
        }

        v.state = (
            RequestsVState.Loaded.NonEmpty(
                requestsVisibility = requestsVisibility,
                groups = DefaultEditableList<RequestsVState.Group>().apply {
                    // Each group gets a request as soon as it is created, so group[0] always
                    // exists for the label; labels use currentLocale.
                    groups.forEach { group ->
                        add(
                            RequestsVState.Group(
                                label = formatTime(
                                    time = group[0].date,
                                    pattern = "dd MMMM",
                                    locale = currentLocale,
                                    toUseStandaloneMonth = false
                                ),
                                requests = DefaultEditableList<RequestsVState.Request>().apply {
                                    group.forEach { rq ->
                                        add(
                                            generateRequestVState(rq)
                                        )
                                    }
                                }
                            )
                        )
                    }
                }
            )
        )
    }
}
