/*
 * Shows the city step of profile completion: it first sets a placeholder view state with empty
 * names and waiting buttons, then looks up the region, district and city whose ids are held in the
 * controller state. Each lookup's callback records its result in local variables under one shared
 * mutex, and only the last of the three to succeed sets the view state with the loaded names. A
 * failure in any lookup cancels the other two, clears getRegionDistrictAndCityTask and passes the
 * failure to the controller's onFailure. After all lookups are started,
 * getRegionDistrictAndCityTask holds a combined Task that cancels whatever is still running, or
 * null when nothing is.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.impl

import ic.design.task.Task
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.callback.failure.BaseJobCallbackWithFailure
import ic.design.task.executor.ExecutorJobInput
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.ifaces.failure.Failure
import ic.ifaces.stateful.SetStateWithTransition
import ic.parallel.mutex.Mutex
import ic.util.cache.commonRamCache
import ic.util.load.LoadMode
import weltaria.pma.io.addresses.getcity.GetCityInput
import weltaria.pma.io.addresses.getdistrict.GetDistrictInput
import weltaria.pma.io.addresses.getregion.GetRegionInput
import weltaria.pma.model.address.city.City
import weltaria.pma.model.address.district.District
import weltaria.pma.model.address.region.Region
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState

fun CompleteProfileC.generateCityVState() {
	val state: CompleteProfileCState = this.state
	// The Next button is active only when all three ids are set. For example, a region and
	// district id with a null city id gives Inactive. The value is computed once here and reused
	// in the final state.
	val nextButtonState: ButtonVState =
		if (
			state.regionId != null &&
			state.districtId != null &&
			state.cityId != null
		)
			ButtonVState.Active
		else
			ButtonVState.Inactive
	(subject as SetStateWithTransition<CompleteProfileVState, Unit>).setState(
		CompleteProfileVState.City(
			"",
			ButtonVState.Waiting,
			"",
			ButtonVState.Waiting,
			"",
			ButtonVState.Waiting,
			nextButtonState
		),
		Unit
	)
	// Region, district and city are loaded in parallel; the view state is set once all three succeed
	val mutex = Mutex()
	// A null slot means the job finished, failed, was cancelled or was never started because its
	// id was null.
	var task1             : Task? = null
	var task2             : Task? = null
	var task3             : Task? = null
	// These flags let each callback tell whether the other two have already delivered. An output
	// stays null when its id was null.
	var isTask1Success                = false
	var isTask2Success                = false
	var isTask3Success                = false
	var output1           : Region? = null
	var output2           : District? = null
	var output3           : City? = null
	// The callbacks seize this same mutex, so any that arrive on another thread wait until all
	// three task slots have been assigned.
	mutex.seize()
	try {
		object : BaseJobCallbackWithFailure<Region?, Failure>() {
			/**
			 * Cancelling the district and city jobs keeps them from later setting the view state.
			 * The mutex is released before the controller's onFailure runs.
			 */
			override fun onFailure(failure: Failure) {
				mutex.seize()
				try {
					task1 = null
					task2?.cancel()
					task2 = null
					task3?.cancel()
					task3 = null
				} finally {
					mutex.release()
				}
				getRegionDistrictAndCityTask = null
				this@generateCityVState.onFailure(failure)
			}
			override fun onSuccess(output: Region?) {
				mutex.seize()
				try {
					task1 = null
					isTask1Success = true
					output1 = output
					// A return inside try still runs finally, so the mutex is always released.
					// Only the callback that completes the set of three passes both checks.
					if (!isTask2Success)
						return
					if (!isTask3Success)
						return
				} finally {
					mutex.release()
				}
				getRegionDistrictAndCityTask = null
				(subject as SetStateWithTransition<CompleteProfileVState, Unit>).setState(
					CompleteProfileVState.City(
						output1?.name ?: "",
						ButtonVState.Active,
						output2?.name ?: "",
						ButtonVState.Active,
						output3?.name ?: "",
						ButtonVState.Active,
						nextButtonState
					),
					Unit
				)
			}
			override fun onFinish() = Unit
		}.let { callback ->
			state.regionId.let { regionId ->
				task1 =
					if (regionId == null) {
						// With no region id, success with null is reported at once and counts as
						// done. No task is kept.
						callback.notifySuccess(null)
						null
					} else
						environment.addressesApi.getRegionJob.start(
							ExecutorJobInput(
								defaultTaskExecutor,
								defaultCallbackExecutor,
								GetRegionInput(regionId)
							),
							callback
						)
			}
		}
		object : BaseJobCallbackWithFailure<District?, Failure>() {
			/**
			 * This follows the region failure path, cancelling the region and city jobs instead.
			 */
			override fun onFailure(failure: Failure) {
				mutex.seize()
				try {
					task2 = null
					task1?.cancel()
					task1 = null
					task3?.cancel()
					task3 = null
				} finally {
					mutex.release()
				}
				getRegionDistrictAndCityTask = null
				this@generateCityVState.onFailure(failure)
			}
			/**
			 * This mirrors the region onSuccess and waits on the region and city flags.
			 */
			override fun onSuccess(output: District?) {
				mutex.seize()
				try {
					task2 = null
					isTask2Success = true
					output2 = output
					if (!isTask1Success)
						return
					if (!isTask3Success)
						return
				} finally {
					mutex.release()
				}
				getRegionDistrictAndCityTask = null
				(subject as SetStateWithTransition<CompleteProfileVState, Unit>).setState(
					CompleteProfileVState.City(
						output1?.name ?: "",
						ButtonVState.Active,
						output2?.name ?: "",
						ButtonVState.Active,
						output3?.name ?: "",
						ButtonVState.Active,
						nextButtonState
					),
					Unit
				)
			}
			override fun onFinish() = Unit
		}.let { callback ->
			state.districtId.let { districtId ->
				task2 =
					if (districtId == null) {
						// A missing district id counts as an immediate null success.
						callback.notifySuccess(null)
						null
					} else
						environment.addressesApi.getDistrictJob.start(
							CacheExecutorJobInput(
								commonRamCache,
								LoadMode.CacheFirst.default,
								defaultTaskExecutor,
								defaultCallbackExecutor,
								GetDistrictInput(districtId)
							),
							callback
						)
			}
		}
		object : BaseJobCallbackWithFailure<City?, Failure>() {
			/**
			 * This follows the same failure path, cancelling the region and district jobs.
			 */
			override fun onFailure(failure: Failure) {
				mutex.seize()
				try {
					task3 = null
					task1?.cancel()
					task1 = null
					task2?.cancel()
					task2 = null
				} finally {
					mutex.release()
				}
				getRegionDistrictAndCityTask = null
				this@generateCityVState.onFailure(failure)
			}
			/**
			 * This mirrors the other success handlers. Whichever of the three finishes last builds
			 * the final state from all three outputs.
			 */
			override fun onSuccess(output: City?) {
				mutex.seize()
				try {
					task3 = null
					isTask3Success = true
					output3 = output
					if (!isTask1Success)
						return
					if (!isTask2Success)
						return
				} finally {
					mutex.release()
				}
				getRegionDistrictAndCityTask = null
				(subject as SetStateWithTransition<CompleteProfileVState, Unit>).setState(
					CompleteProfileVState.City(
						output1?.name ?: "",
						ButtonVState.Active,
						output2?.name ?: "",
						ButtonVState.Active,
						output3?.name ?: "",
						ButtonVState.Active,
						nextButtonState
					),
					Unit
				)
			}
			override fun onFinish() = Unit
		}.let { callback ->
			state.cityId.let { cityId ->
				task3 =
					if (cityId == null) {
						// A missing city id counts as an immediate null success.
						callback.notifySuccess(null)
						null
					} else
						environment.addressesApi.getCityJob.start(
							CacheExecutorJobInput(
								commonRamCache,
								LoadMode.CacheFirst.default,
								defaultTaskExecutor,
								defaultCallbackExecutor,
								GetCityInput(cityId)
							),
							callback
						)
			}
		}
	} finally {
		mutex.release()
	}
	// When every slot is already null, there is nothing to cancel, so no combined task is stored.
	// This happens, for example, when all three ids were null.
	getRegionDistrictAndCityTask =
		if (task1 === null && task2 === null && task3 === null)
			null
		else
			object : Task {
				/**
				 * Each slot is cleared after cancelling, so a later failure callback will not
				 * cancel the same job again.
				 */
				override fun cancel() {
					mutex.seize()
					try {
						task1?.cancel(); task1 = null
						task2?.cancel(); task2 = null
						task3?.cancel(); task3 = null
					} finally {
						mutex.release()
					}
				}
			}
}
