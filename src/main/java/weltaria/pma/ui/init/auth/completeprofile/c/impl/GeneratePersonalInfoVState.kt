/*
 * Builds the personal-info step of the profile-completion screen from the controller state and
 * publishes it to subject. Each stored field is copied into its text, and null is shown as empty.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.impl

import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState

internal fun CompleteProfileC.generatePersonalInfoVState() {
    val state = this.state
    val firstName = state.firstName
    val lastName = state.lastName
    val patronymic = state.patronymic

    // Next is enabled only when first name, last name and patronymic all contain non-whitespace
    // text; email is not checked. Example: a patronymic of "  " is blank, so the button is
    // Inactive even though the field shows the spaces.
    val nextButtonState = if (
        firstName.isNullOrBlank() ||
        lastName.isNullOrBlank() ||
        patronymic.isNullOrBlank()
    ) ButtonVState.Inactive else ButtonVState.Active

    subject.setState(state = CompleteProfileVState.PersonalInfo(
        firstNameText = state.firstName ?: "",
        lastNameText = state.lastName ?: "",
        patronymicText = state.patronymic ?: "",
        emailText = state.email ?: "",
        nextButtonState = nextButtonState
    ))
}
