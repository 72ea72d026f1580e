/*
 * Controller for picking a city within a district. Assigning state resets the cached cities, shows
 * the search text with no items, and starts a delayed city search. A successful search builds rows
 * that mark the selected city, and a failed one may show a toast. A change in search text
 * reassigns state, which restarts the search. An item click finds the city in the last result,
 * caches it, and hands it to onCitySelected.
 */
package weltaria.pma.ui.common.addr.selectcity.c

import ic.design.task.Task
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.executor.ExecutorJobInput
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.ifaces.state.HasSettableState
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.cache.commonRamCache
import ic.util.time.duration.Duration

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.addresses.getcity.GetCityInput
import weltaria.pma.io.addresses.searchcities.SearchCitiesFailure
import weltaria.pma.io.addresses.searchcities.SearchCitiesInput
import weltaria.pma.model.address.city.City
import weltaria.pma.ui.common.addr.selectcity.appear.SelectCityV
import weltaria.pma.ui.common.addr.selectcity.appear.SelectCityVCallback
import weltaria.pma.ui.common.addr.selectcity.appear.SelectCityVState
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

abstract class SelectCityC :
	BaseController<SelectCityV>(),
	HasSettableState<SelectCityCState>,
	SelectCityVCallback
{
	
	// Holds -1 until state is first assigned.
	private var districtId: Long = -1L
	
	// The getter builds a snapshot from the three fields. The setter is the only place a search
	// starts, so every assignment, even an unchanged one, restarts it.
	override var state: SelectCityCState
		get() = SelectCityCState(
			districtId = districtId,
			selectedCityId = selectedCityId,
			searchText = searchText
		)
		set(value) {
			districtId = value.districtId
			selectedCityId = value.selectedCityId
			searchText = value.searchText
			// Drops any running search first, so a stale result cannot overwrite the list for the
			// new input.
			cancelAllTasks()
			cities = null
			// Shows no rows until the new search succeeds.
			v.state = SelectCityVState(searchText, items = null)
			searchCitiesTask?.cancel()
			searchCitiesTask = addressesApi.searchCitiesJob.start(
				ExecutorJobInput(
					defaultTaskExecutor,
					defaultCallbackExecutor,
					SearchCitiesInput(
						districtId = districtId,
						searchText = searchText,
						// Debounce search requests by 0.75 s
						delay = Duration((1000 * 0.75).toLong())
					)
				),
				object : BaseJobCallbackWithFailureAndProgress<List<City>, SearchCitiesFailure, Unit>() {
					// Only ConnectionFailure and ServerError show a toast. Any other failure
					// leaves items null.
					override fun onFailure(failure: SearchCitiesFailure) {
						if (failure == SearchCitiesFailure.ConnectionFailure) {
							v.showConnectionErrorToast()
						}
						if (failure == SearchCitiesFailure.ServerError) {
							v.showServerErrorToast()
						}
					}
					// Keeps output for notifyClickItem lookups. A row is marked selected when its
					// id equals selectedCityId: with selectedCityId 7, only city 7 is marked, and
					// with null, none is.
					override fun onSuccess(output: List<City>) {
						cities = output
						val items: EditableList<SelectItem> = DefaultEditableList()
						for (index in 0L until output.length) {
							val city = output.get(index)
							items.add(
								SelectItem(
									id = city.id,
									nameText = city.name,
									isSelected = city.id == selectedCityId
								)
							)
						}
						v.state = SelectCityVState(
							searchText = searchText,
							items = items
						)
					}
					// Clears the reference so cancelAllTasks has nothing left to cancel for this
					// finished task.
					override fun onFinish() {
						searchCitiesTask = null
					}
					// Progress reporting is disabled, and onProgress ignores any calls.
					override val isProgressEnabled: Boolean get() = false
					override fun onProgress(progress: Unit) {}
				}
			)
		}
	
	protected abstract val addressesApi: AddressesApi
	
	protected abstract fun onCitySelected(city: City)
	
	protected abstract fun goBack()
	
	// Reading this before state is first assigned throws, and the state getter reads it.
	private lateinit var searchText: String
	
	// Null before a successful search and after onClose; notifyClickItem requires it to be
	// non-null.
	private var cities: List<City>? = null
	
	private var selectedCityId: Long? = null
	
	override fun notifyClickBack() {
		// Each callback ignores events that arrive while the controller is not open.
		if (!isOpen) return
		goBack()
	}
	
	override fun notifySearchTextChanged(text: String) {
		if (!isOpen) return
		// Returning on unchanged text avoids restarting the search. Otherwise the copy keeps the
		// district and selection, and the state setter searches again.
		if (text == state.searchText) return
		state = state.copy(searchText = text)
	}
	
	// Requires a loaded list: it throws if cities is null or holds no city with this id. The match
	// is stored in commonRamCache before onCitySelected is called.
	override fun notifyClickItem(cityId: Long) {
		if (!isOpen) return
		val cities = this.cities!!
		val city = run {
			for (index in 0L until cities.length) {
				val candidate = cities.get(index)
				if (candidate.id == cityId) return@run candidate
			}
			throw RuntimeException()
		}
		commonRamCache[GetCityInput(city.id)] = city
		onCitySelected(city)
	}
	
	private var searchCitiesTask: Task? = null
	
	private fun cancelAllTasks() {
		searchCitiesTask?.cancel()
		searchCitiesTask = null
	}
	
	// Only the task and the list are dropped; district, selection and text stay for the next state
	// assignment.
	override fun onClose() {
		cancelAllTasks()
		cities = null
	}
	
}
