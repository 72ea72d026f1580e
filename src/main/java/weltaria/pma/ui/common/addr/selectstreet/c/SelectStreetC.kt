/*
 * Drives a street picker. Each new controller state drops old results, shows the search text with
 * no items, then searches the city's streets and turns the results into items that mark the chosen
 * street. Typing pushes a new state, which restarts the search. Clicking an item caches that
 * street and passes it to the environment.
 */
package weltaria.pma.ui.common.addr.selectstreet.c

import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.executor.ExecutorJobInput
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.cache.commonRamCache
import ic.util.time.duration.Duration
import weltaria.pma.io.addresses.getstreet.GetStreetInput
import weltaria.pma.io.addresses.searchstreets.SearchStreetsFailure
import weltaria.pma.io.addresses.searchstreets.SearchStreetsInput
import weltaria.pma.model.address.street.Street
import weltaria.pma.ui.common.addr.selectstreet.v.SelectStreetAppearance
import weltaria.pma.ui.common.addr.selectstreet.v.SelectStreetAppearanceEnv
import weltaria.pma.ui.common.addr.selectstreet.v.SelectStreetVState
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

class SelectStreetC :
    BaseSetStateControllerWithEnv<SelectStreetAppearance, SelectStreetCState, SelectStreetPresentationEnv>(),
    SelectStreetAppearanceEnv {

    /**
     * Last search results, used to map a clicked id back to a full Street; null until a search
     * succeeds and again after each reset or close.
     */
    private var streets: List<Street>? = null

    private var searchStreetsTask: Task? = null

    /**
     * The view is shown with items = null before the search starts, so no list from the previous
     * state stays on screen while the new one loads.
     */
    override fun onSetState(state: SelectStreetCState) {
        cancelAllTasks()
        streets = null
        subject
            .setState(
                SelectStreetVState(
                    searchText = state.searchText,
                    items = null
                ),
                Unit
            )

        searchStreetsTask?.cancel()
        // The search input carries the city, the text and a delay of 1000 * 0.75 = 750.
        searchStreetsTask = environment.addressesApi
            .searchStreetsJob
            .start(
                ExecutorJobInput(
                    defaultTaskExecutor,
                    defaultCallbackExecutor,
                    SearchStreetsInput(
                        cityId = state.cityId,
                        searchText = state.searchText,
                        delay = Duration((1000 * 0.75).toLong())
                    )
                ),
                object : BaseJobCallbackWithFailureAndProgress<List<Street>, SearchStreetsFailure, Unit>() {

                    override fun onSuccess(output: List<Street>) {
                        streets = output
                        val items: EditableList<SelectItem> = DefaultEditableList()
                        // Each street becomes an item labelled type then name, so type "St." with
                        // name "Main" gives "St. Main". Only the item whose id equals
                        // selectedStreetId is selected, and none is selected when it is null.
                        for (index in 0 until output.length) {
                            val street = output[index]
                            items.add(
                                SelectItem(
                                    id = street.id,
                                    nameText = "${street.type} ${street.name}",
                                    isSelected = if (state.selectedStreetId != null)
                                        street.id == state.selectedStreetId
                                    else
                                        false
                                )
                            )
                        }
                        subject
                            .setState(
                                SelectStreetVState(
                                    searchText = state.searchText,
                                    items = items
                                ),
                                Unit
                            )
                    }

                    override fun onFailure(failure: SearchStreetsFailure) {
                        // Each failure only shows a notice, and the view keeps items = null.
                        when (failure) {
                            SearchStreetsFailure.ConnectionFailure ->
                                subject.showConnectionErrorToast()
                            SearchStreetsFailure.ServerError ->
                                subject.showServerErrorMessage()
                        }
                    }

                    // Clearing the handle keeps later cancels from touching a finished task.
                    override fun onFinish() {
                        searchStreetsTask = null
                    }

                    override val isProgressEnabled: Boolean
                        get() = false

                    override fun onProgress(progress: Unit) {}

                }
            )
    }

    override fun notifyClickBack() {
        environment.goBack()
    }

    override fun notifySearchTextChanged(text: String) {
        // Calls after close are ignored. Unchanged text is dropped so it doesn't restart the
        // search. Otherwise the new state goes through setState into onSetState.
        if (!isOpen) return
        val state = this.state
        if (text == state.searchText) return
        setState(state.copy(searchText = text), Unit)
    }

    override fun notifyClickItem(streetId: Long) {
        if (!isOpen) return
        // Needs a finished search: before results arrive streets is null and the !! throws, and an
        // id missing from the results throws RuntimeException.
        val streets = this.streets!!
        var found: Street? = null
        for (index in 0 until streets.length) {
            val item = streets[index]
            if (item.id == streetId) {
                found = item
                break
            }
        }
        val street = found ?: throw RuntimeException()
        // The street is stored in the shared RAM cache under a GetStreetInput built from its id
        // before the environment is told.
        commonRamCache.set(GetStreetInput(street.id), street)
        environment.notifyStreetSelected(street)
    }

    private fun cancelAllTasks() {
        searchStreetsTask?.cancel()
        searchStreetsTask = null
    }

    /**
     * Closing cancels any pending search and drops the results.
     */
    override fun onClose() {
        cancelAllTasks()
        streets = null
    }

}
