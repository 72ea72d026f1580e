/*
 * Holds one step of the profile completion form: name parts and email, a single address as a type
 * plus nullable ids and names, and the page shown.
 */
package weltaria.pma.ui.init.auth.completeprofile.c

import weltaria.pma.model.address.Address

data class CompleteProfileCState(
    val firstName: String?,
    val lastName: String?,
    val patronymic: String?,
    val email: String?,

    val addressType: Address.Type,
    val regionId: Long?,
    val districtId: Long?,
    val cityId: Long?,
    val streetId: Long?,
    val houseId: Long?,
    val entranceName: String?,
    val floorName: String?,
    val apartmentName: String?,

    val page: Page,

) {

    /**
     * Being sealed, a when over Page can list the three pages without an else branch.
     */
    sealed class Page {
        data object PersonalInfo : Page()
        data object City : Page()
        data object Address : Page()

        companion object
    }

    companion object

}
