/*
 * Plugs the address-selection screen into the PmaC switch controller as one of its children. The
 * anonymous Child connects PmaC's view, state and environment to a SelectAddressC controller. It
 * narrows the parent state to PmaCState.SelectAddress, reads the nested selectAddressCState out of
 * it and writes changes back with copy. The child's view is built on top of the PmaV, and back
 * requests from the child are routed to PmaC's goBack.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.ui.common.addr.selectaddr.c.SelectAddressC
import weltaria.pma.ui.common.addr.selectaddr.c.SelectAddressCEnv
import weltaria.pma.ui.common.addr.selectaddr.c.SelectAddressCState
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressV
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.v.PmaV

internal fun PmaC.SelectAddressChild(
) : Child<
    PmaV, PmaCState, PmaCEnv,
    out PmaCState, *, *, *
> {
    // Kept as a local because inside the object expression below, this refers to the Child, not to
    // the PmaC.
    val parentController = this
    return object : Child<
        PmaV, PmaCState, PmaCEnv,
        PmaCState.SelectAddress, SelectAddressV, SelectAddressCState, SelectAddressCEnv
    >() {

        override val parent : SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() {
            return parentController
        }

        override fun castParentState(
            parentState: PmaCState
        ) : PmaCState.SelectAddress {
            // Unchecked cast: a PmaCState of any other subtype throws ClassCastException here.
            return parentState as PmaCState.SelectAddress
        }

        override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition) : SelectAddressV {
            return SelectAddressVAsPartOfPma(
                pmaV = parentSubject,
                isActiveCondition = isActiveCondition
            )
        }

        override fun getChildState(parentState: PmaCState.SelectAddress) : SelectAddressCState {
            return parentState.selectAddressCState
        }

        override fun getParentState(oldParentState: PmaCState.SelectAddress, childState: SelectAddressCState) : PmaCState {
            // copy replaces only selectAddressCState; every other field of the old SelectAddress
            // state is carried over unchanged.
            return oldParentState.copy(selectAddressCState = childState)
        }

        override fun initController() : SetStateControllerWithEnv<SelectAddressV, SelectAddressCState, SelectAddressCEnv> {
            // The new controller is also assigned to PmaC's selectAddressC, so PmaC holds a
            // reference to it; a later call overwrites that reference.
            return SelectAddressC().also { this@SelectAddressChild.selectAddressC = it }
        }

        override fun initEnvironment(parentEnv: PmaCEnv) : SelectAddressCEnv {
            return object : SelectAddressCEnv {

                override
                /**
                 * Back requests from the address screen go to PmaC's in-navigation goBack
                 * extension rather than being handled by the child.
                 */
                fun goBack() { this@SelectAddressChild.goBack() }

                override fun goBackAndUpdate() { this@SelectAddressChild.goBack() }

            }
        }

        // Answers true for any new parent state without inspecting it.
        override fun toClose(newParentState: PmaCState) : Boolean { return true }

    }
}
