/*
 * Controls the residents screen. setState takes a profile, derives its selected address and starts
 * load. View callbacks then turn into navigation through abstract hooks that a subclass supplies.
 * Only a user whose residentType at the selected address is Owner can open another resident's menu
 * or add a resident.
 */
package weltaria.pma.ui.residents.c

import ic.base.throwables.NotExistsException
import ic.ifaces.stateful.SetState
import ic.struct.list.List

import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.model.address.Address
import weltaria.pma.model.profile.Profile
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.residents.c.impl.load
import weltaria.pma.ui.residents.v.ResidentsV
import weltaria.pma.ui.residents.v.ResidentsVCallback

abstract class ResidentsC : BaseController<ResidentsV>(), SetState<ResidentsCState>, ResidentsVCallback {

    /**
     * Both lateinit fields are first assigned in setState, and reading either one before then
     * throws.
     */
    internal lateinit var address: Address
    internal lateinit var profile: Profile
    private var residentIdToDelete: Long? = null
    /**
     * Stays null until something assigns a loaded list, and notifyClickResidentMenu relies on it
     * being set.
     */
    internal var residents: List<Resident>? = null

    protected abstract val residentsApi: ResidentsApi

    protected abstract fun goBack()
    protected abstract fun goToAuth()
    protected abstract fun goToCreateResidentInfo()
    protected abstract fun goToResidentMenu(
        resident: Resident
    )

    internal val thisResidentsApi get() = residentsApi

    internal fun callGoToAuth() = goToAuth()

    internal fun getResidentIdToDelete(): Long? = residentIdToDelete
    internal fun setResidentIdToDelete(residentId: Long?) { this.residentIdToDelete = residentId }

    /**
     * profile is assigned before getSelectedAddress is called on it, and both fields are set
     * before load, so load and later callbacks see the new address.
     */
    override fun setState(state: ResidentsCState) {
        profile = state.profile
        address = profile.getSelectedAddress()
        load()
    }

    /**
     * Only the profile is kept, because setState derives the address again and reloads the
     * residents.
     */
    override val state: ResidentsCState get() = ResidentsCState(
        profile = profile
    )

    override fun notifyClickBack() = goBack()
    override fun notifyClickTryAgain() = load()

    /**
     * Finds the resident by a linear scan over the list. For example, with ids [5, 9] and
     * residentId 9, the scan returns the item at index 1. An id that is not in the list ends in a
     * plain RuntimeException.
     */
    override fun notifyClickResidentMenu(residentId: Long) {
        if (address.residentType != Resident.Type.Owner) return
        // The !! throws if a click arrives before residents has been assigned.
        val residents = this.residents!!
        val resident = try {
            run {
                val length = residents.length
                var index = 0L
                while (index < length) {
                    val item = residents.get(index)
                    if (item.id == residentId) return@run item
                    index++
                }
                throw NotExistsException
            }
        } catch (e: NotExistsException) {
            throw RuntimeException()
        }
        // Clicking an Owner entry does nothing, so the menu only ever opens for residents of other
        // types.
        if (resident.type == Resident.Type.Owner) return

        goToResidentMenu(resident)
    }

    override fun notifyClickAddResident() {
        if (address.residentType != Resident.Type.Owner) return
        goToCreateResidentInfo()
    }

}
