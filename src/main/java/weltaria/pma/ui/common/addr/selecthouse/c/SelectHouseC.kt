/*
 * Drives a house picker for one street. Each new controller state restarts a house search through
 * the addresses API and pushes the results to the appearance as SelectItems, with the preselected
 * house marked. Search text edits go back through setState, so every change cancels the running
 * search and starts another. A click looks the house up among the last results, stores it in
 * commonRamCache and hands it to the environment.
 */
package weltaria.pma.ui.common.addr.selecthouse.c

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
import weltaria.pma.io.addresses.gethouse.GetHouseInput
import weltaria.pma.io.addresses.searchhouses.SearchHousesFailure
import weltaria.pma.io.addresses.searchhouses.SearchHousesInput
import weltaria.pma.model.address.house.House
import weltaria.pma.ui.common.addr.selecthouse.v.SelectHouseAppearance
import weltaria.pma.ui.common.addr.selecthouse.v.SelectHouseAppearanceEnv
import weltaria.pma.ui.common.addr.selecthouse.v.SelectHouseVState
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

class SelectHouseC :
    BaseSetStateControllerWithEnv<SelectHouseAppearance, SelectHouseCState, SelectHousePresentationEnv>(),
    SelectHouseAppearanceEnv
{

    // The running search job, or null; onFinish and cancelAllTasks reset it.
    private var searchHousesTask: Task? = null

    // Houses from the last successful search; null while a search is pending or after close, and
    // notifyClickItem needs it to be non-null.
    private var houses: List<House>? = null

    override fun onSetState(state: SelectHouseCState) {
        // Cancels the earlier search so its late results cannot overwrite the view for the new
        // state.
        cancelAllTasks()

        houses = null

        // Shows the new search text with items = null until results arrive.
        subject.setState(
            state = SelectHouseVState(
                searchText = state.searchText, items = null
            ),
            transition = Unit
        )

        searchHousesTask?.cancel()

        searchHousesTask = environment
            .addressesApi
            .searchHousesJob
            .start(
                ExecutorJobInput(
                    defaultTaskExecutor,
                    defaultCallbackExecutor,
                    SearchHousesInput(
                        state.streetId,
                        state.searchText,
                        // 0.75 seconds
                        Duration((1000 * 0.75).toLong())
                    )
                ),
                object : BaseJobCallbackWithFailureAndProgress<
                    List<House>,
                    SearchHousesFailure,
                    Unit
                >() {

                    override fun onSuccess(output: List<House>) {
                        // Kept so notifyClickItem can map a clicked id back to its House.
                        houses = output

                        val items: EditableList<SelectItem> = DefaultEditableList()
                        val length = output.length
                        var index = 0L
                        while (index < length) {
                            val house = output.get(index)
                            items.add(
                                SelectItem(
                                    id = house.id,
                                    nameText = house.name,
                                    isSelected = house.id == state.selectedHouseId
                                )
                            )
                            index++
                        }

                        subject.setState(
                            state = SelectHouseVState(
                                searchText = state.searchText,
                                items = items
                            ),
                            transition = Unit
                        )
                    }

                    override fun onFailure(failure: SearchHousesFailure) {
                        // Failures only show a toast; the view keeps items = null.
                        when (failure) {
                            is SearchHousesFailure.ConnectionFailure ->
                                subject.showConnectionErrorToast()
                            is SearchHousesFailure.ServerError ->
                                subject.showServerErrorToast()
                        }
                    }

                    override fun onFinish() {
                        // Clears the reference once this job has ended.
                        searchHousesTask = null
                    }

                    // Progress is switched off, so onProgress does nothing.
                    override val isProgressEnabled: Boolean get() = false

                    override fun onProgress(progress: Unit) {}
                }
            )
    }

    override fun notifyClickBack() {
        environment.goBack()
    }

    override fun notifySearchTextChanged(text: String) {
        // Edits arriving after close are ignored.
        if (!isOpen) {
            return
        }

        // Without this check, unchanged text would cancel the search and start the same one again.
        if (text == state.searchText) {
            return
        }

        // Via setState, onSetState runs with the same streetId and selectedHouseId and restarts
        // the search; e.g. typing "12" after "1" cancels the "1" search.
        setState(
            state = state.copy(searchText = text),
            transition = Unit
        )
    }

    override fun notifyClickItem(houseId: Long) {
        if (!isOpen) {
            return
        }

        // The !! throws if no search has completed yet.
        val houses = this.houses!!

        // Linear scan for the first house with the clicked id.
        var house: House? = null
        val length = houses.length
        var index = 0L
        while (index < length) {
            val candidate = houses.get(index)
            if (candidate.id == houseId) {
                house = candidate
                break
            }
            index++
        }
        // An id absent from the last results throws RuntimeException.
        if (house == null) {
            throw RuntimeException()
        }

        // Stores this House in the shared RAM cache under the key GetHouseInput(house.id).
        commonRamCache.set(GetHouseInput(house.id), house)

        environment.notifyHouseSelected(house)
    }

    private fun cancelAllTasks() {
        searchHousesTask?.cancel()
        searchHousesTask = null
    }

    override fun onClose() {
        // After close, isOpen makes both notify methods return early, so the cleared houses are
        // never read.
        cancelAllTasks()
        houses = null
    }
}
