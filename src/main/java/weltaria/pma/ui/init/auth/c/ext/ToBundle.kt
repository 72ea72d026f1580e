/*
 * Converts AuthC state to and from an Android Bundle. Each variant is stored as a type tag string
 * plus the nested state of its sub-screen. That sub-screen's own toBundle writes the nested state
 * and its fromBundle reads it back, under a key that differs per variant.
 */
package weltaria.pma.ui.init.auth.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle as newBundle
import ic.base.throwables.WrongValueException
import weltaria.pma.ui.init.auth.c.AuthCState
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState
import weltaria.pma.ui.init.auth.completeprofile.c.ext.toBundle as completeProfileStateToBundle
import weltaria.pma.ui.init.auth.completeprofile.c.ext.fromBundle as completeProfileStateFromBundle
import weltaria.pma.ui.init.auth.phone.c.EnterPhoneNumberCState
import weltaria.pma.ui.init.auth.phone.c.ext.toBundle as enterPhoneNumberStateToBundle
import weltaria.pma.ui.init.auth.phone.c.ext.fromBundle as enterPhoneNumberStateFromBundle
import weltaria.pma.ui.init.auth.smscode.c.EnterSmsCodePresentationState
import weltaria.pma.ui.init.auth.smscode.c.ext.toBundle as enterSmsCodeStateToBundle
import weltaria.pma.ui.init.auth.smscode.c.ext.fromBundle as enterSmsCodeStateFromBundle

/**
 * Writes two entries, the tag and the nested bundle. For example, EnterSmsCode yields type =
 * "EnterSmsCode" and enterSmsCodePresentationState = the bundle made from its presentation state.
 * The tag strings here must match the branches in fromBundle exactly.
 */
fun AuthCState.toBundle(): Bundle =
    when (this) {
        is AuthCState.EnterPhoneNumber ->
            newBundle(
                Key.TYPE to "EnterPhoneNumber",
                Key.ENTER_PHONE_NUMBER_PRESENTATION_STATE to enterPhoneNumberCState.enterPhoneNumberStateToBundle(),
            )
        is AuthCState.EnterSmsCode ->
            newBundle(
                Key.TYPE to "EnterSmsCode",
                Key.ENTER_SMS_CODE_PRESENTATION_STATE to enterSmsCodePresentationState.enterSmsCodeStateToBundle(),
            )
        is AuthCState.CompleteProfile ->
            newBundle(
                Key.TYPE to "CompleteProfile",
                Key.COMPLETE_PROFILE_PRESENTATION_STATE to completeProfileCState.completeProfileStateToBundle(),
            )
    }

/**
 * Reads the tag first and picks the branch by it. A missing tag, or a missing nested bundle for
 * the chosen branch, throws a NullPointerException through !!. A tag other than the three known
 * strings throws WrongValueException.Runtime.
 */
fun AuthCState.Companion.fromBundle(bundle: Bundle): AuthCState =
    when (val type = bundle.getString(Key.TYPE)!!) {
        "EnterPhoneNumber" ->
            AuthCState.EnterPhoneNumber(
                bundle.getBundle(Key.ENTER_PHONE_NUMBER_PRESENTATION_STATE)!!.let(
                    EnterPhoneNumberCState.Companion::enterPhoneNumberStateFromBundle
                )
            )
        "EnterSmsCode" ->
            AuthCState.EnterSmsCode(
                bundle.getBundle(Key.ENTER_SMS_CODE_PRESENTATION_STATE)!!.let(
                    EnterSmsCodePresentationState.Companion::enterSmsCodeStateFromBundle
                )
            )
        "CompleteProfile" ->
            AuthCState.CompleteProfile(
                bundle.getBundle(Key.COMPLETE_PROFILE_PRESENTATION_STATE)!!.let(
                    CompleteProfileCState.Companion::completeProfileStateFromBundle
                )
            )
        else -> throw WrongValueException.Runtime("type: $type")
    }

/**
 * Key names shared by both directions. Renaming one makes bundles written under the old name
 * unreadable by fromBundle.
 */
private object Key {
    val TYPE = "type"

    val ENTER_PHONE_NUMBER_PRESENTATION_STATE = "enterPhoneNumberPresentationState"
    val ENTER_SMS_CODE_PRESENTATION_STATE = "enterSmsCodePresentationState"
    val COMPLETE_PROFILE_PRESENTATION_STATE = "completeProfilePresentationState"
}
