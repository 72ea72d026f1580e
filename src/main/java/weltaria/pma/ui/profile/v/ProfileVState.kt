/*
 * Profile screen states: loading, a connection or server error, or Loaded with the texts to show.
 */
package weltaria.pma.ui.profile.v

sealed class ProfileVState {

    object Loading : ProfileVState()

    object ConnectionError : ProfileVState()

    object ServerError : ProfileVState()

    /**
     * The avatar URL and the residents, notifications and documents count texts may be null, and
     * documents have their own visibility flag.
     */
    data class Loaded(
        val fullNameText: String,
        @Deprecated("To remove")
        val avatarImageUrl: String?,
        val selectedAddressNameText: String,
        val selectedAddressDescriptionText: String,
        val residentsCountText: String?,
        val unreadNotificationsCountText: String?,
        val isDocumentsVisible: Boolean,
        val documentsCountText: String?
    ) : ProfileVState()

}
