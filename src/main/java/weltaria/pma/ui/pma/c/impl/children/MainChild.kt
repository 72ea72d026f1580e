/*
 * Plugs the main screen into the PMA switch controller as one of its children, active while the
 * parent state is the Main variant. The child reads its MainCState out of PmaCState.Main and
 * writes updates back by copying that variant. It builds a MainV on top of the parent view and
 * creates the MainC controller, recording it on the PmaC instance. Navigation requests from the
 * main screen reach PmaC's own innav functions through the MainChildCallback built in
 * initEnvironment.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.ui.main.c.MainC
import weltaria.pma.ui.main.c.MainCCallback
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.main.v.MainV
import weltaria.pma.ui.main.v.MainVAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToArticle
import weltaria.pma.ui.pma.c.impl.innav.goToArticleComments
import weltaria.pma.ui.pma.c.impl.innav.goToBill
import weltaria.pma.ui.pma.c.impl.innav.goToBills
import weltaria.pma.ui.pma.c.impl.innav.goToCamera
import weltaria.pma.ui.pma.c.impl.innav.goToChangePassword
import weltaria.pma.ui.pma.c.impl.innav.goToCreateRequest
import weltaria.pma.ui.pma.c.impl.innav.goToNotifications
import weltaria.pma.ui.pma.c.impl.innav.goToRateRequest
import weltaria.pma.ui.pma.c.impl.innav.goToRequest
import weltaria.pma.ui.pma.c.impl.innav.goToResidents
import weltaria.pma.ui.pma.c.impl.innav.goToSelectAddress
import weltaria.pma.ui.pma.c.impl.innav.goToVoting
import weltaria.pma.ui.pma.v.PmaV

/**
 * Each call builds a fresh anonymous Child bound to the receiving PmaC. The type arguments pair
 * the parent's view, state and environment with the main screen's view, state and callback.
 */
fun PmaC.MainChild() = object : Child<
    PmaV,
    PmaCState,
    PmaCEnv,
    PmaCState.Main,
    MainV,
    MainCState,
    MainCCallback,
    >() {

    override val parent: SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() = this@MainChild

    override fun castParentState(
        parentState: PmaCState
    ): PmaCState.Main {
        // This is an unchecked cast: a state of any other PmaCState variant makes it throw
        // ClassCastException, so it may only be called with a Main state.
        return parentState as PmaCState.Main
    }

    override fun initSubject(
        parentSubject: PmaV,
        isActiveCondition: Condition,
    ): MainV {
        return MainVAsPartOfPma(pmaV = parentSubject, isActiveCondition = isActiveCondition)
    }

    override fun getChildState(
        parentState: PmaCState.Main
    ): MainCState {
        return parentState.mainCState
    }

    override fun getParentState(
        oldParentState: PmaCState.Main,
        childState: MainCState
    ): PmaCState.Main {
        // The copy keeps every other field of the Main variant and replaces only mainCState, so
        // child updates never touch sibling data in the parent state.
        return oldParentState.copy(mainCState = childState)
    }

    // Returns true for any new parent state without inspecting it.
    override fun toClose(
        newParentState: PmaCState
    ) = true

    // Each controller creation overwrites PmaC's mainC with the new instance, so PmaC always holds
    // the most recently created MainC.
    override fun initController(): SetStateControllerWithEnv<MainV, MainCState, MainCCallback> =
        MainC().also { this@MainChild.mainC = it }

    // Navigation entries are bound references to PmaC's innav extensions, and the same parentEnv
    // fills all four dedicated env slots.
    override fun initEnvironment(parentEnv: PmaCEnv): MainCCallback = MainChildCallback(
        pmaCEnv = parentEnv,
        closeAllAndGoToAuthorization = this@MainChild::goToAuth,
        goToArticle = this@MainChild::goToArticle,
        goToArticleComments = this@MainChild::goToArticleComments,
        goToBills = this@MainChild::goToBills,
        goToNotifications = this@MainChild::goToNotifications,
        goToCamera = this@MainChild::goToCamera,
        goToChangePassword = this@MainChild::goToChangePassword,
        goToCreateRequest = this@MainChild::goToCreateRequest,
        goToBill = this@MainChild::goToBill,
        goToRateRequest = this@MainChild::goToRateRequest,
        goToResidents = this@MainChild::goToResidents,
        goToRequest = this@MainChild::goToRequest,
        goToSelectAddress = this@MainChild::goToSelectAddress,
        goToVoting = this@MainChild::goToVoting,
        documentsEnv = parentEnv,
        contactsEnv = parentEnv,
        emergencyRequestEnv = parentEnv,
        waterDeliveryEnv = parentEnv,
    )

}
