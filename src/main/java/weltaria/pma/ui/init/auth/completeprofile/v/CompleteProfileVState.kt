/*
 * Models a profile-completion screen as a closed set of three steps. Each step carries its display
 * texts and button states, and every step supplies its own next-button state.
 */
package weltaria.pma.ui.init.auth.completeprofile.v

import weltaria.pma.ui.common.v.ButtonVState

sealed class CompleteProfileVState{
    /**
     * This is declared on the base type, so the next button can be read without checking which
     * step is current.
     */
    abstract val nextButtonState: ButtonVState

    data class PersonalInfo(
        val firstNameText: String,
        val lastNameText: String,
        val patronymicText: String,
        val emailText: String,
        override val nextButtonState: ButtonVState,
    ): CompleteProfileVState()

    data class City(
        val regionText: String,
        val regionButtonState: ButtonVState,
        val districtText: String,
        val districtButtonState: ButtonVState,
        val cityText: String,
        val cityButtonState: ButtonVState,
        override val nextButtonState: ButtonVState
    ): CompleteProfileVState()

    /**
     * Entrance, floor and apartment carry only texts, with no button state of their own, next to a
     * flag for showing the apartment row.
     */
    data class Address(
        val addressTypeText: String,
        val addressTypeButtonState: ButtonVState,
        val streetText: String,
        val streetButtonState: ButtonVState,
        val houseText: String,
        val houseButtonState: ButtonVState,

        val entranceText: String,
        val floorText: String,
        val apartmentText: String,
        val isApartmentRowShown: Boolean,
        override val nextButtonState: ButtonVState
    ): CompleteProfileVState()
}
