/*
 * Provides a ProfileApi that never contacts a server: each read or save waits for Duration(2000)
 * and then answers with fixed data. Two abstract flags that subclasses supply steer every read,
 * first toward failure as unauthorized, then toward a filled-in profile or a sparse one. A save
 * keeps nothing it is given.
 */
package weltaria.pma.io.profile.mock

import ic.base.throwables.NotAuthorizedException
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.util.time.duration.Duration

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.address.Address
import weltaria.pma.model.profile.Profile
import weltaria.pma.model.residents.Resident

abstract class MockProfileApi : ProfileApi() {

    /**
     * Checked only after the delay on each read; false makes implGetProfile throw
     * NotAuthorizedException instead of returning a profile.
     */
    protected abstract fun isAuthorized(): Boolean

    /**
     * Read only once authorization has passed; it chooses which of the two fixed profiles is
     * returned.
     */
    protected abstract fun isProfileComplete(): Boolean

    override fun implGetProfile(): Profile {
        // The wait comes before the authorization check, so the failing case is just as slow as
        // the successful one.
        sleep(Duration(2L * 1000))

        if (isAuthorized().not()) {
            throw NotAuthorizedException
        }

        return if (isProfileComplete()) {
            Profile(
                userId = 1L,
                firstName = "FirstName",
                lastName = "LastName",
                patronymic = "Patronymic",
                phoneNumber = "+380986384908",
                email = "my@email.com",
                addresses = List(
                    Address(
                        id = 1,
                        type = Address.Type.Apartment,
                        residentType = Resident.Type.Owner,
                        name = "<Address name>",
                        description = "<Address description>",
                        regionId = 1L,
                        districtId = 1L,
                        cityId = 1L,
                        streetId = 1L,
                        houseId = 1L,
                        entranceName = "123",
                        floorName = "123",
                        apartmentName = "456",
                        privateDocumentsCount = 0,
                        publicDocumentsCount = 0,
                        residentsCount = 1
                    )
                ),
                avatarImageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                isComplete = true
            )
        } else {
            // Keeps the same user id, names and contacts but sets patronymic and avatar to null,
            // leaves addresses empty and marks isComplete false.
            Profile(
                userId = 1L,
                firstName = "FirstName",
                lastName = "LastName",
                patronymic = null,
                phoneNumber = "+380986384908",
                email = "my@email.com",
                addresses = List(),
                avatarImageUrl = null,
                isComplete = false
            )
        }

    }

    /**
     * Every argument is ignored and no authorization check runs, so a save cannot fail here; it
     * only waits.
     */
    override fun implSaveProfile(
        firstName: String?,
        lastName: String?,
        patronymic: String?,
        email: String?,
        address: Address,
    ) {
        sleep(Duration(2L * 1000))
    }

}
