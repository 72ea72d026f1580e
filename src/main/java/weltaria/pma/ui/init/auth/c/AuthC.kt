/*
 * Runs the sign-in flow as three steps, phone number, SMS code and profile completion, each driven
 * by its own nested controller. Setting an AuthCState closes the two controllers not in use and
 * passes the step's nested state to the active one. snapshotState reads that controller's live
 * state back in. AuthC is also the appearance environment: it gives each step an appearance that
 * is enabled only on that step and sends toasts to the subject view.
 */
package weltaria.pma.ui.init.auth.c

import ic.design.control.BaseSetStateControllerWithEnv
import ic.system.funs.currentEpochTimeMs
import ic.util.time.Time
import weltaria.pma.model.address.Address
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.init.auth.c.impl.getOpenedCompleteProfileC
import weltaria.pma.ui.init.auth.c.impl.getOpenedEnterPhoneNumberC
import weltaria.pma.ui.init.auth.c.impl.getOpenedEnterSmsCodePresenter
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVAsPartOfAuth
import weltaria.pma.ui.init.auth.phone.c.EnterPhoneNumberC
import weltaria.pma.ui.init.auth.phone.c.EnterPhoneNumberCState
import weltaria.pma.ui.init.auth.phone.v.EnterPhoneNumberVAsPartOfAuth
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeAppearanceAsPartOfAuth
import weltaria.pma.ui.init.auth.smscode.c.EnterSmsCodePresentationState
import weltaria.pma.ui.init.auth.smscode.c.EnterSmsCodePresenter
import weltaria.pma.ui.init.auth.v.AuthAppearanceEnv
import weltaria.pma.ui.init.auth.v.AuthV

/**
 * Serves as its own AuthAppearanceEnv, so views reach the nested controllers and appearances
 * through the overrides below.
 */
class AuthC : BaseSetStateControllerWithEnv<AuthV, AuthCState, AuthCEnv>(),
    AuthAppearanceEnv {

    /**
     * Set by goToEnterSmsCode, read by notifyClickBack to refill the phone step, and reset to null
     * by onClose.
     */
    internal var phoneNumber: String? = null

    /**
     * Each branch closes the other two nested controllers first, so only the controller for the
     * new step receives state.
     */
    override fun onSetState(state: AuthCState) {
        if (state is AuthCState.EnterPhoneNumber) {
            enterSmsCodePresenter.closeIfNeeded()
            completeProfileC.closeIfNeeded()
            getOpenedEnterPhoneNumberC().setState(state.enterPhoneNumberCState, Unit)
        } else if (state is AuthCState.EnterSmsCode) {
            enterPhoneNumberC.closeIfNeeded()
            completeProfileC.closeIfNeeded()
            getOpenedEnterSmsCodePresenter()
                .setState(state.enterSmsCodePresentationState, Unit)
        } else if (state is AuthCState.CompleteProfile) {
            enterPhoneNumberC.closeIfNeeded()
            enterSmsCodePresenter.closeIfNeeded()
            getOpenedCompleteProfileC()
                .setState(state.completeProfileCState, Unit)
        }
    }

    // Takes the current state of the active nested controller into the snapshot
    override fun snapshotState() = super.snapshotState().let { state ->
        when (state) {
            is AuthCState.CompleteProfile -> {
                // Each branch casts the nested controller's state to the step's state type before
                // copying it in.
                state.copy(
                    completeProfileCState = completeProfileC.state as CompleteProfileCState
                )
            }
            is AuthCState.EnterPhoneNumber -> {
                state.copy(
                    enterPhoneNumberCState = enterPhoneNumberC.state as
                            EnterPhoneNumberCState
                )
            }
            is AuthCState.EnterSmsCode -> {
                state.copy(
                    enterSmsCodePresentationState = enterSmsCodePresenter.state
                            as EnterSmsCodePresentationState
                )
            }
        }
    }

    /**
     * The phone view's environment is the nested phone controller itself, so its events skip
     * AuthC.
     */
    override val enterPhoneNumberVEnv
        get() = enterPhoneNumberC

    /**
     * Inactive once AuthC leaves the phone step. Server errors show as the generic unknown-error
     * toast.
     */
    internal val enterPhoneNumberAppearance = object : EnterPhoneNumberVAsPartOfAuth() {
        override val authV
            get() = subject
        override val isEnabled
            get() = this@AuthC.state is AuthCState.EnterPhoneNumber

        override fun showConnectionErrorToast() {
            subject.showConnectionErrorToast()
        }

        override fun showServerErrorToast() {
            subject.showUnknownErrorToast()
        }
    }

    override val enterSmsCodeVCallback
        get() = enterSmsCodePresenter

    /**
     * Same pattern as the phone appearance, enabled only during EnterSmsCode.
     */
    internal val enterSmsCodeAppearance = object : EnterSmsCodeAppearanceAsPartOfAuth() {
        override val authV get() = subject
        override val isEnabled get() = this@AuthC.state is AuthCState.EnterSmsCode
        override fun showConnectionErrorToast() { subject.showConnectionErrorToast() }
        override fun showServerErrorToast() { subject.showUnknownErrorToast() }
    }

    override val completeProfileVCallback
        get() = completeProfileC

    /**
     * Unlike the other two, it also forwards an error toast that carries a message.
     */
    internal val completeProfileAppearance = object : CompleteProfileVAsPartOfAuth() {
        override val authV get() = subject
        override val isEnabled get() = this@AuthC.state is AuthCState.CompleteProfile
        override fun showConnectionErrorToast() { subject.showConnectionErrorToast() }
        override fun showUnknownErrorToast() { subject.showUnknownErrorToast() }
        override fun showErrorToast(message: String) { subject.showErrorToast(message) }
    }

    /**
     * AuthC creates each nested controller once and reuses it across steps, closing it when its
     * step is left.
     */
    internal val enterPhoneNumberC = EnterPhoneNumberC()
    internal val enterSmsCodePresenter = EnterSmsCodePresenter()
    internal val completeProfileC = CompleteProfileC()

    /**
     * Stores the number before switching so Back can restore it. The code step starts empty and
     * stamped with the current epoch time.
     */
    internal fun goToEnterSmsCode(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        setState(
            AuthCState.EnterSmsCode(
                EnterSmsCodePresentationState(
                    "",
                    Time(currentEpochTimeMs)
                )
            ),
            Unit
        )
    }

    /**
     * Starts fresh with the fixed prefix "+380" and a false flag. Back instead restores the stored
     * number with true.
     */
    internal fun goToEnterPhoneNumber() {
        setState(
            AuthCState.EnterPhoneNumber(
                EnterPhoneNumberCState("+380", false)
            ),
            Unit
        )
    }

    internal fun goToCompleteProfile(profile: Profile) {
        setState(AuthCState.CompleteProfile(CompleteProfileCState(profile)), Unit)
    }

    /**
     * On the first step Back closes the app. From the SMS step it returns to phone entry, and on
     * the profile step the nested controller decides.
     */
    fun notifyClickBack() {
        when (state) {
            is AuthCState.EnterPhoneNumber -> {
                environment.closeApp()
            }
            is AuthCState.EnterSmsCode -> {
                // Needs goToEnterSmsCode to have run since the last onClose.
                setState(
                    AuthCState.EnterPhoneNumber(
                        EnterPhoneNumberCState(
                            phoneNumber!!,
                            true
                        )
                    ),
                    Unit
                )
            }
            is AuthCState.CompleteProfile -> completeProfileC.notifyClickBack()
        }
    }

    /**
     * Closes all three nested controllers whatever the current step.
     */
    override fun onClose() {
        phoneNumber = null
        enterPhoneNumberC.closeIfNeeded()
        enterSmsCodePresenter.closeIfNeeded()
        completeProfileC.closeIfNeeded()
    }

    /**
     * These selections go to the profile controller whatever step is current.
     */
    fun notifyRegionSelected(regionId: Long) {
        completeProfileC.notifyRegionSelected(regionId)
    }

    fun notifyDistrictSelected(districtId: Long) {
        completeProfileC.notifyDistrictSelected(districtId)
    }

    fun notifyCitySelected(cityId: Long) {
        completeProfileC.notifyCitySelected(cityId)
    }

    fun notifyStreetSelected(streetId: Long) {
        completeProfileC.notifyStreetSelected(streetId)
    }

    fun notifyHouseSelected(houseId: Long) {
        completeProfileC.notifyHouseSelected(houseId)
    }

    fun notifyAddressTypeSelected(addressType: Address.Type) {
        completeProfileC.notifyAddressTypeSelected(addressType)
    }

}
