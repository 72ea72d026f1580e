/*
 * Builds a MockProfileApi from two fixed flags; the defaults yield an authorized, complete
 * profile.
 */
package weltaria.pma.io.profile.mock

fun MockProfileApi(

    isAuthorized: Boolean = true,

    isProfileComplete: Boolean = true

) = object : MockProfileApi() {

    override fun isAuthorized() = isAuthorized

    override fun isProfileComplete() = isProfileComplete

}
