/*
 * Backs ResidentsApi with the PMA backend through PmaApi extension calls. Fetching and deleting
 * forward their ids unchanged. Creation has no address parameter, so it takes the address from the
 * profile's selected address. Subclasses supply both services, as the factory function in this
 * package does.
 */
package weltaria.pma.io.residents.pmaapi

import ic.struct.list.List

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.residents.createResident
import weltaria.pma.io.pmaapi.ext.residents.deleteResident
import weltaria.pma.io.pmaapi.ext.residents.getResidents
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.model.residents.Resident

internal abstract class PmaResidentsApi : ResidentsApi() {

    /**
     * This is the transport used for every resident call.
     */
    protected abstract val pmaApi: PmaApi
    /**
     * This is read only when a resident is created, to find the selected address.
     */
    protected abstract val profileApi: ProfileApi

    /**
     * The caller chooses the address here, unlike creation, which always uses the current
     * selection.
     */
    override fun implGetResidents(addressId: Long): List<Resident> =
        pmaApi.getResidents(addressId = addressId)

    override fun implCreateResident(type: Resident.Type, firstName: String, lastName: String, phoneNumber: String) {
       // The address is read at call time. If the selection changed after the list was fetched,
       // the new resident lands at the newly selected address.
       pmaApi.createResident(
           addressId = profileApi.getProfile().getSelectedAddress().id,
           type = type,
           firstName = firstName,
           lastName = lastName,
           phoneNumber = phoneNumber,
       )
    }

    override fun editResident(residentId: Long, type: Resident.Type, firstName: String, lastName: String, phoneNumber: String) {
        TODO("Not yet implemented")
    }

    override fun implSetHasHouseAccess(residentId: Long, hasHouseAccess: Boolean) {
        TODO("Not yet implemented")
    }

    override fun implDeleteResident(residentId: Long) {
        pmaApi.deleteResident(residentId = residentId)
    }

    override fun sendInviteAgain(residentId: Long) {
        TODO("Not yet implemented")
    }

}
