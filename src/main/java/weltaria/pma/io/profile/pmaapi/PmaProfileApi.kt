/*
 * Adapts PmaApi to ProfileApi by passing profile reads and saves straight to its getProfile and
 * saveProfile extensions, with arguments in the same order. Subclasses provide pmaApi, which is
 * read on every call, so a getter may hand back a different instance each time.
 */
package weltaria.pma.io.profile.pmaapi

import ic.base.annotations.Blocking

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.profile.getProfile
import weltaria.pma.io.pmaapi.ext.profile.saveProfile
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.address.Address
import weltaria.pma.model.profile.Profile

abstract class PmaProfileApi() : ProfileApi() {

    protected abstract val pmaApi: PmaApi

    @Blocking
    override fun implGetProfile(): Profile = pmaApi.getProfile()

    @Blocking
    override fun implSaveProfile(
        firstName: String?,
        lastName: String?,
        patronymic: String?,
        email: String?,
        address: Address
    ) = pmaApi.saveProfile(
        firstName,
        lastName,
        patronymic,
        email,
        address
    )

}
