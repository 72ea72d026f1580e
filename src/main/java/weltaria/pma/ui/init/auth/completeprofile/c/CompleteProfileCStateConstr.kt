/*
 * Builds the starting form state from a loaded profile: personal fields are copied as they are,
 * address fields come from its first address, and the form always opens on PersonalInfo.
 */
package weltaria.pma.ui.init.auth.completeprofile.c

import ic.base.throwables.IndexOutOfBoundsException
import weltaria.pma.model.address.Address
import weltaria.pma.model.profile.Profile

internal fun CompleteProfileCState(
    profile: Profile
): CompleteProfileCState {
    // The first address of the profile, if there is one
    val address: Address? = try {
        // An empty address list throws here, and the catch turns that into a null address.
        profile.addresses.getOrThrowIndexOutOfBounds(0)
    } catch (_: IndexOutOfBoundsException) {
        null
    }
    // With a null address every id and name below is null and the type falls back to Apartment.
    return CompleteProfileCState(
        firstName = profile.firstName,
        lastName = profile.lastName,
        patronymic = profile.patronymic,
        email = profile.email,

        addressType = address?.type ?: Address.Type.Apartment,
        regionId = address?.regionId,
        districtId = address?.districtId,
        cityId = address?.cityId,
        streetId = address?.streetId,
        houseId = address?.houseId,
        entranceName = address?.entranceName,
        floorName = address?.floorName,
        apartmentName = address?.apartmentName,

        page = CompleteProfileCState.Page.PersonalInfo,

    )
}
