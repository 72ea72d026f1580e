/*
 * Runs the district picker: every state change cancels any running search, clears the list, and
 * starts a delayed searchDistrictsJob for the region and text through environment.addressesApi.
 * Success stores the districts and pushes SelectItems to the view, and connection or server
 * failures show a toast. A clicked id is looked up in the stored results, cached and reported to
 * the environment, and onClose cancels the search and drops the results.
 */
package weltaria.pma.ui.common.addr.selectdistrict.c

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

import weltaria.pma.io.addresses.getdistrict.GetDistrictInput
import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsFailure
import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsInput
import weltaria.pma.model.address.district.District
import weltaria.pma.ui.common.addr.selectdistrict.v.SelectDistrictAppearance
import weltaria.pma.ui.common.addr.selectdistrict.v.SelectDistrictAppearanceEnv
import weltaria.pma.ui.common.addr.selectdistrict.v.SelectDistrictVState
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

class SelectDistrictC : BaseSetStateControllerWithEnv<SelectDistrictAppearance, SelectDistrictCState, SelectDistrictPresentationEnv>(), SelectDistrictAppearanceEnv {
	
	
	/**
	 * Each new state drops the old search and results, and shows the search text with a null item
	 * list until the search returns.
	 */
	override fun onSetState(state: SelectDistrictCState) {
		this.cancelAllTasks()
		this.districts = null
		this.subject.setState(
			SelectDistrictVState(
				searchText = state.searchText,
				items = null,
			),
			Unit,
		)
		this.searchDistrictsTask?.cancel()
		this.searchDistrictsTask = this.environment.addressesApi.searchDistrictsJob.start(
			ExecutorJobInput(
				defaultTaskExecutor,
				defaultCallbackExecutor,
				SearchDistrictsInput(
					regionId = state.regionId,
					searchText = state.searchText,
					delay = Duration((1000 * 0.75).toLong()),
				),
			),
			object : BaseJobCallbackWithFailureAndProgress<List<District>, SearchDistrictsFailure, Unit>() {
				override val isProgressEnabled get() = false
				override fun onFailure(failure: SearchDistrictsFailure) {
					when (failure) {
						SearchDistrictsFailure.ConnectionFailure -> this@SelectDistrictC.subject.showConnectionErrorToast()
						SearchDistrictsFailure.ServerError -> this@SelectDistrictC.subject.showServerErrorToast()
					}
				}
				override fun onProgress(progress: Unit) {}
				// Results are kept for click lookup. Each district becomes a SelectItem, checked
				// when its id equals selectedDistrictId; for example, id 5 is checked only if
				// selectedDistrictId is 5.
				override fun onSuccess(output: List<District>) {
					this@SelectDistrictC.districts = output
					val items: EditableList<SelectItem> = DefaultEditableList()
					val length = output.length
					for (index in 0L until length) {
						val district = output.get(index)
						items.add(SelectItem(district.id, district.name, district.id == state.selectedDistrictId))
					}
					this@SelectDistrictC.subject.setState(
						SelectDistrictVState(
							searchText = state.searchText,
							items = items,
						),
						Unit,
					)
				}
				override fun onFinish() {
					this@SelectDistrictC.searchDistrictsTask = null
				}
			}
		)
	}
	
	override fun notifyClickBack() {
		this.environment.goBack()
	}
	
	override fun notifySearchTextChanged(text: String) {
		// Changes that arrive while the screen is closed, or that equal the current text, are
		// ignored, so no new state is set.
		if (!this.isOpen) return
		val state = this.state
		if (text == state.searchText) return
		this.setState(state.copy(searchText = text), Unit)
	}
	
	override fun notifyClickItem(districtId: Long) {
		// Requires a finished search: before results arrive, districts is null and this throws. An
		// id absent from the results ends in a RuntimeException.
		val districts = this.districts!!
		val district = try {
			run {
				val length = districts.length
				var index = 0L
				while (index < length) {
					val item = districts.get(index)
					if (item.id == districtId) return@run item
					index++
				}
				throw NotExistsException
			}
		} catch (_: NotExistsException) {
			throw RuntimeException()
		}
		// The chosen district is put in the shared RAM cache, keyed by its GetDistrictInput,
		// before the environment is told.
		commonRamCache.set(GetDistrictInput(district.id), district)
		this.environment.notifyDistrictSelected(district)
	}
	
	
	private var districts: List<District>? = null
	
	
	private var searchDistrictsTask: Task? = null
	
	private fun cancelAllTasks() {
		this.searchDistrictsTask?.cancel()
		this.searchDistrictsTask = null
	}
	
	override fun onClose() {
		this.cancelAllTasks()
		this.districts = null
	}
	
	
}
