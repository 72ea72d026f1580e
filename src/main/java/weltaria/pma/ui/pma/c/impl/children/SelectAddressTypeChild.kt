/*
 * Registers the address-type picker as a child of the PmaC switch controller. Its state lives
 * inside PmaCState.SelectAddressType: getChildState reads selectAddressTypeCState out, and
 * getParentState writes an updated copy back. The presenter built by initController is stored on
 * PmaC. The environment handed to that presenter reaches back into PmaC: it takes resources from
 * the parent environment and turns a chosen Address.Type into a call to onAddressTypeSelected.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.model.address.Address
import weltaria.pma.ui.common.addr.selectaddrtype.c.SelectAddressTypeCState
import weltaria.pma.ui.common.addr.selectaddrtype.c.SelectAddressTypePresentationEnv
import weltaria.pma.ui.common.addr.selectaddrtype.c.SelectAddressTypePresenter
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeAppearance
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeAppearanceAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.onAddressTypeSelected
import weltaria.pma.ui.pma.v.PmaV

internal fun PmaC.SelectAddressTypeChild() : Child<
    PmaV, PmaCState, PmaCEnv,
    out PmaCState, *, *, *
> {

    // Captures the PmaC, since within the object expression this names the Child itself.
    val parentController = this

    return object : Child<
        PmaV, PmaCState, PmaCEnv,
        PmaCState.SelectAddressType, SelectAddressTypeAppearance, SelectAddressTypeCState, SelectAddressTypePresentationEnv
    >() {

        override val parent : SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() {
            return parentController
        }

        override fun castParentState(parentState: PmaCState) : PmaCState.SelectAddressType {
            // Throws ClassCastException if the parent is in any state other than
            // SelectAddressType.
            return parentState as PmaCState.SelectAddressType
        }

        override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition) : SelectAddressTypeAppearance {
            return SelectAddressTypeAppearanceAsPartOfPma(
                pmaV = parentSubject,
                isActiveCondition = isActiveCondition
            )
        }

        override
        fun getChildState(parentState: PmaCState.SelectAddressType) : SelectAddressTypeCState {
            return parentState.selectAddressTypeCState
        }

        override
        fun getParentState(
            oldParentState: PmaCState.SelectAddressType,
            childState: SelectAddressTypeCState
        ) : PmaCState {
            // Only selectAddressTypeCState is swapped; the other fields of the old parent state
            // are kept as they were.
            return oldParentState.copy(selectAddressTypeCState = childState)
        }

        override
        fun initController() : SetStateControllerWithEnv<SelectAddressTypeAppearance, SelectAddressTypeCState, SelectAddressTypePresentationEnv> {
            // The presenter is also assigned to PmaC's selectAddressTypePresenter; each call
            // replaces the previously stored one.
            return SelectAddressTypePresenter()
                .also { this@SelectAddressTypeChild.selectAddressTypePresenter = it }
        }

        override fun initEnvironment(
            parentEnv: PmaCEnv
        ) : SelectAddressTypePresentationEnv {
            return object : SelectAddressTypePresentationEnv {

                /**
                 * Declared with a getter, so parentEnv.getResources() is called again on every
                 * read instead of being cached here.
                 */
                override val resources
                    get() = parentEnv.getResources()

                override fun goBack() { this@SelectAddressTypeChild.goBack() }

                override fun notifyAddressTypeSelected(addressType: Address.Type) {
                    // The selection is passed up to PmaC's onAddressTypeSelected; nothing in this
                    // child records it.
                    this@SelectAddressTypeChild.onAddressTypeSelected(addressType)
                }

            }
        }

        // Returns true for every new parent state, whatever its subtype.
        override fun toClose(newParentState: PmaCState) : Boolean { return true }

    }
}
