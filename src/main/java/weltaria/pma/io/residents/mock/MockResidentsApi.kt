/*
 * Stands in for the residents backend with canned data and fixed delays. Fetching sleeps, then
 * builds sixteen generated residents. Create, house-access, delete and re-invite calls only sleep
 * for two thousand units and store nothing, so later fetches never reflect them.
 */
package weltaria.pma.io.residents.mock

import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.time.duration.Duration

import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.model.residents.Resident

internal object MockResidentsApi : ResidentsApi() {

    override fun implGetResidents(addressId: Long): List<Resident> {
        val factor: Long = 2
        // The factor doubles the base delay of 1000 and also sets the house-access pattern below.
        sleep(Duration(1000 * factor))
        val list: EditableList<Resident> = DefaultEditableList()
        for (i in 0L until 16L) {
            val id = i + 1L
            // Ids run 1 to 16. House access goes to odd i, app access to i = 1, 5, 9 and 13, and
            // the type cycles by i % 3, so i = 4 gives Member.
            val hasHouseAccess = i % factor == 1L
            val hasAppAccess = i % 4 == 1L
            val type = when (i % 3) {
                0L -> Resident.Type.Owner
                1L -> Resident.Type.Member
                2L -> Resident.Type.Tenant
                else -> throw Error()
            }
            Resident(
                id = id,
                avatarImageUrl = null,
                name = "Taras Melnyk",
                type = type,
                hasHouseAccess = hasHouseAccess,
                isConfirmed = hasAppAccess,
            )
                .let(list::add)
        }
        // The list is frozen before it is returned to callers.
        list.freeze()
        return list
    }

    override fun editResident(residentId: Long, type: Resident.Type, firstName: String, lastName: String, phoneNumber: String) {
        TODO("Not yet implemented")
    }

    override fun implCreateResident(type: Resident.Type, firstName: String, lastName: String, phoneNumber: String) {
        sleep(Duration(2L * 1000))
    }

    override fun implSetHasHouseAccess(residentId: Long, hasHouseAccess: Boolean) {
        sleep(Duration(2L * 1000))
    }

    override fun implDeleteResident(residentId: Long) {
        sleep(Duration(2L * 1000))
    }

    override fun sendInviteAgain(residentId: Long) {
        sleep(Duration(2L * 1000))
    }

}
