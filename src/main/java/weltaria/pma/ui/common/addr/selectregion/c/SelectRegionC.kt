/*
 * Drives the region-selection screen. Each controller state clears the shown list, starts a
 * delayed region search for its search text, and on success turns the returned regions into
 * SelectItems with the selected one marked. Text edits from the view become new states and so
 * restart the search. A click looks the region up in the last results, puts it in the shared RAM
 * cache under its GetRegionInput and reports it to the environment. At most one search task is
 * tracked, and closing cancels it and drops the results.
 */
package weltaria.pma.ui.common.addr.selectregion.c

import ic.base.throwables.NotExistsException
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
import weltaria.pma.io.addresses.getregion.GetRegionInput
import weltaria.pma.io.addresses.searchregions.SearchRegionsFailure
import weltaria.pma.io.addresses.searchregions.SearchRegionsInput
import weltaria.pma.model.address.region.Region
import weltaria.pma.ui.common.addr.selectregion.v.SelectRegionAppearance
import weltaria.pma.ui.common.addr.selectregion.v.SelectRegionAppearanceEnv
import weltaria.pma.ui.common.addr.selectregion.v.SelectRegionVState
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

class SelectRegionC :
    BaseSetStateControllerWithEnv<
            SelectRegionAppearance,
            SelectRegionCState,
            SelectRegionPresentationEnv
            >(),
    SelectRegionAppearanceEnv
{

    override fun notifyClickBack() {
        environment.goBack()
    }

    override fun notifySearchTextChanged(text: String) {
        // Edits while closed, or equal to the current text, are ignored, so no redundant search
        // starts.
        if (isOpen) {
            val state = state
            if (text != state.searchText) {
                setState(state.copy(searchText = text), Unit)
            }
        }
    }

    override fun notifyClickItem(regionId: Long) {
        // Requires a completed search: regions is null while a search runs or after close, and the
        // !! then throws.
        val regions = regions!!
        // An id missing from the last results ends in a RuntimeException.
        val region = try {
            run findRegion@{
                val length = regions.length
                var index = 0L
                while (index < length) {
                    val item = regions.get(index)
                    if (item.id == regionId) return@findRegion item
                    index++
                }
                throw NotExistsException
            }
        } catch (notExists: NotExistsException) {
            throw RuntimeException()
        }
        commonRamCache.set(
            key = GetRegionInput(regionId = region.id),
            value = region
        )
        environment.notifyRegionSelected(region)
    }

    protected override fun onSetState(state: SelectRegionCState) {
        cancelTasks()

        // Cleared first so a click cannot resolve against results for older search text.
        regions = null

        // items = null shows the list as not loaded while the search runs; after a failure it
        // stays that way.
        subject.setState(
            SelectRegionVState(
                searchText = state.searchText,
                items = null
            ),
            Unit
        )

        searchRegionTask?.cancel()
        // The delay is 1000 * 0.75 = 750 in Duration units; work runs on the default task
        // executor, callbacks on the default callback executor.
        searchRegionTask = environment.addressesApi.searchRegionsJob.start(
            ExecutorJobInput(
                taskExecutor = defaultTaskExecutor,
                callbackExecutor = defaultCallbackExecutor,
                jobInput = SearchRegionsInput(
                    searchText = state.searchText,
                    delay = Duration((1000 * 0.75).toLong())
                )
            ),
            callback = object : BaseJobCallbackWithFailureAndProgress<
                    List<Region>,
                    SearchRegionsFailure,
                    Unit
                    >()
            {

                override fun onSuccess(output: List<Region>) {
                    // Kept so notifyClickItem can map a clicked id back to its Region.
                    regions = output
                    val items: EditableList<SelectItem> = DefaultEditableList()
                    val length = output.length
                    var index = 0L
                    while (index < length) {
                        val region = output.get(index)
                        val id = region.id
                        val name = region.name
                        // Uses the state captured when this search started: with selectedRegionId
                        // 7 only the region with id 7 is marked, and a null id marks none.
                        val isSelected =
                            state.selectedRegionId != null && region.id == state.selectedRegionId
                        items.add(SelectItem(id, name, isSelected))
                        index++
                    }
                    subject.setState(
                        SelectRegionVState(
                            searchText = state.searchText,
                            items = items
                        ),
                        Unit
                    )
                }

                override fun onFailure(failure: SearchRegionsFailure) {
                    when (failure) {
                        SearchRegionsFailure.ConnectionFailure -> subject.showConnectionErrorToast()
                        SearchRegionsFailure.ServerError -> subject.showServerErrorMessage()
                    }
                }

                override fun onFinish() {
                    // Dropping the reference stops a later cancel from targeting a finished task.
                    searchRegionTask = null
                }

                override val isProgressEnabled get() = false

                override fun onProgress(progress: Unit) {}

            }
        )
    }

    override fun onClose() {
        cancelAllTasks()
        regions = null
    }

    private var searchRegionTask: Task? = null
    private var regions: List<Region>? = null

    private fun cancelAllTasks() {
        searchRegionTask?.cancel()
        searchRegionTask = null
    }

}
