/*
 * Builds the address step of the profile-completion screen from the controller state, then fills
 * in the street and house names asynchronously. It first publishes a placeholder state with empty
 * street and house texts and their buttons waiting. It then starts a street job and a house job
 * and stores a combined cancellable handle in getStreetAndHouseTask. The two job callbacks share
 * one Tasks object guarded by its mutex. Whichever succeeds second publishes the completed state,
 * and a failure cancels the other job and passes the failure to the controller's onFailure.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.impl

import ic.design.task.Task
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.callback.failure.BaseJobCallbackWithFailure
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.ifaces.failure.Failure
import ic.parallel.mutex.Mutex
import ic.util.cache.commonRamCache
import ic.util.load.LoadMode
import weltaria.pma.io.addresses.gethouse.GetHouseInput
import weltaria.pma.io.addresses.getstreet.GetStreetInput
import weltaria.pma.model.address.Address
import weltaria.pma.model.address.house.House
import weltaria.pma.model.address.street.Street
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState

internal fun CompleteProfileC.generateAddressVState() {
    val state = this.state
    // Computed once from the state snapshot and reused by both success callbacks. Both ids are
    // required. A private house needs nothing else, while any other type also needs non-empty
    // entrance, floor and apartment names. Example: an apartment type with both ids, entrance "2",
    // floor "" and apartment "14" gives Inactive because the floor is empty.
    val nextButtonState = if (
        state.streetId == null || state.houseId == null
    ) ButtonVState.Inactive else when (state.addressType) {
        Address.Type.PrivateHouse -> ButtonVState.Active

        else -> if (
            state.entranceName.isNullOrEmpty() ||
            state.floorName.isNullOrEmpty() ||
            state.apartmentName.isNullOrEmpty()
        ) {
            ButtonVState.Inactive
        } else {
            ButtonVState.Active
        }
    }

    // Shown while the names load. Street and house texts are empty with Waiting buttons, and Next
    // stays Inactive whatever nextButtonState is, so the user cannot continue until the completed
    // state replaces this one.
    subject.setState(state = CompleteProfileVState.Address(
        addressTypeText = environment.resources.str.getAddressTypeText(state.addressType),
        addressTypeButtonState = ButtonVState.Active,
        streetText = "",
        streetButtonState = ButtonVState.Waiting,
        houseText = "",
        houseButtonState = ButtonVState.Waiting,
        entranceText = state.entranceName ?: "",
        floorText = state.floorName ?: "",
        apartmentText = state.apartmentName ?: "",
        isApartmentRowShown = state.addressType != Address.Type.PrivateHouse,
        nextButtonState = ButtonVState.Inactive
    ))

    // Local holder for what the two callbacks and the cancel path share. The callbacks and the
    // cancel path read and write its fields only between seize and release of mutex.
    class Tasks {
        val mutex = Mutex()
        var getStreetTask: Task? = null
        var getHouseTask: Task? = null
        var streetToFill: Street? = null
        var houseToFill: House? = null
        // Each flag is set by its own callback and read by the other one under the lock. If both
        // jobs succeed, exactly one of them sees the other's flag already set and publishes the
        // filled state.
        var isGetStreetSuccessful = false
        var isGetHouseSuccessful = false
    }
    val tasks = Tasks()

    // Cancels whichever jobs are still pending and clears their fields. A field already cleared by
    // a finished callback is skipped by the safe call.
    fun cancelGetStreetAndHouseIfNeeded() {
        tasks.mutex.seize()
        try {
            tasks.getStreetTask?.cancel()
            tasks.getStreetTask = null
            tasks.getHouseTask?.cancel()
            tasks.getHouseTask = null
        } finally {
            tasks.mutex.release()
        }
    }

    // Returns null when neither job is pending, so there is nothing to cancel. Otherwise it
    // returns a Task whose cancel stops both jobs through cancelGetStreetAndHouseIfNeeded.
    fun createTask() = if (
        tasks.getStreetTask == null && tasks.getHouseTask == null
    ) null else object : Task {
        override fun cancel() {
            cancelGetStreetAndHouseIfNeeded()
        }
    }

    // Street and house are loaded in parallel; the filled state is shown once both have succeeded
    val getStreetCallback = object : BaseJobCallbackWithFailure<Street?, Failure>() {

        // Records the street, which may be null, and copies the house flag inside the lock. It
        // then builds the view state outside the lock using the copied flag.
        override fun onSuccess(output: Street?) {
            val isGetHouseSuccessful: Boolean
            tasks.mutex.seize()
            try {
                tasks.getStreetTask = null
                tasks.isGetStreetSuccessful = true
                tasks.streetToFill = output
                isGetHouseSuccessful = tasks.isGetHouseSuccessful
            } finally {
                tasks.mutex.release()
            }

            // Reached only when the house has already succeeded. It clears the controller's handle
            // and shows the loaded names with active street and house buttons and the Next state
            // computed at the start. A null street or house yields empty text.
            if (isGetHouseSuccessful) {
                getStreetAndHouseTask = null
                subject.setState(state = CompleteProfileVState.Address(
                    addressTypeText = environment.resources.str.getAddressTypeText(state.addressType),
                    addressTypeButtonState = ButtonVState.Active,
                    streetText = tasks.streetToFill?.name ?: "",
                    streetButtonState = ButtonVState.Active,
                    houseText = tasks.houseToFill?.name ?: "",
                    houseButtonState = ButtonVState.Active,
                    entranceText = state.entranceName ?: "",
                    floorText = state.floorName ?: "",
                    apartmentText = state.apartmentName ?: "",
                    isApartmentRowShown = state.addressType != Address.Type.PrivateHouse,
                    nextButtonState = nextButtonState
                ))
            }
        }

        // Clears this task, then cancels and clears the house job so it does not keep running
        // after the failure. It then clears the handle and delegates to the controller's own
        // onFailure.
        override fun onFailure(failure: Failure) {
            tasks.mutex.seize()
            try {
                tasks.getStreetTask = null
                tasks.getHouseTask?.cancel()
                tasks.getHouseTask = null
            } finally {
                tasks.mutex.release()
            }
            getStreetAndHouseTask = null
            this@generateAddressVState.onFailure(failure)
        }

        override fun onFinish() {}
    }

    val getHouseCallback = object : BaseJobCallbackWithFailure<House?, Failure>() {

        override fun onSuccess(output: House?) {
            val isGetStreetSuccessful: Boolean
            tasks.mutex.seize()
            try {
                tasks.getHouseTask = null
                tasks.isGetHouseSuccessful = true
                tasks.houseToFill = output
                isGetStreetSuccessful = tasks.isGetStreetSuccessful
            } finally {
                tasks.mutex.release()
            }

            if (isGetStreetSuccessful) {
                getStreetAndHouseTask = null
                subject.setState(state = CompleteProfileVState.Address(
                    addressTypeText = environment.resources.str.getAddressTypeText(state.addressType),
                    addressTypeButtonState = ButtonVState.Active,
                    streetText = tasks.streetToFill?.name ?: "",
                    streetButtonState = ButtonVState.Active,
                    houseText = tasks.houseToFill?.name ?: "",
                    houseButtonState = ButtonVState.Active,
                    entranceText = state.entranceName ?: "",
                    floorText = state.floorName ?: "",
                    apartmentText = state.apartmentName ?: "",
                    isApartmentRowShown = state.addressType != Address.Type.PrivateHouse,
                    nextButtonState = nextButtonState
                ))
            }
        }

        // Same path as the street failure, with the roles of the street and house tasks swapped.
        override fun onFailure(failure: Failure) {
            tasks.mutex.seize()
            try {
                tasks.getHouseTask = null
                tasks.getStreetTask?.cancel()
                tasks.getStreetTask = null
            } finally {
                tasks.mutex.release()
            }
            getStreetAndHouseTask = null
            this@generateAddressVState.onFailure(failure)
        }

        override fun onFinish() {}
    }

    // The jobs are started and their tasks stored inside the lock. As a result, a callback running
    // on another thread can only clear its task field after that field has been assigned.
    tasks.mutex.seize()
    try {
        val streetAddressesApi = environment.addressesApi
        val streetId = state.streetId
        tasks.getStreetTask = when (streetId) {
            // A missing id reports a null street as success instead of starting a job, and the
            // task field stays null.
            null -> {
                getStreetCallback
                    .notifySuccess(output = null)
                null
            }
            else -> streetAddressesApi.getStreetJob.start(
                CacheExecutorJobInput(
                    commonRamCache,
                    LoadMode.CacheFirst.default,
                    defaultTaskExecutor,
                    defaultCallbackExecutor,
                    GetStreetInput(streetId = streetId)
                ),
                getStreetCallback
            )
        }

        val houseAddressesApi = environment.addressesApi
        val houseId = state.houseId
        tasks.getHouseTask = when (houseId) {
            null -> {
                getHouseCallback
                    .notifySuccess(output = null)
                null
            }
            else -> houseAddressesApi.getHouseJob.start(
                CacheExecutorJobInput(
                    commonRamCache,
                    LoadMode.CacheFirst.default,
                    defaultTaskExecutor,
                    defaultCallbackExecutor,
                    GetHouseInput(houseId = houseId)
                ),
                getHouseCallback
            )
        }
    } finally {
        tasks.mutex.release()
    }

    // Assigned after both jobs have started. If neither task field is still set at this point, the
    // handle becomes null.
    getStreetAndHouseTask = createTask()
}
