/*
 * Registers the house picker as a child of the PmaC switch controller, backed by a SelectHouseC.
 * Parent state is narrowed to PmaCState.SelectHouse, whose selectHouseCState field is handed to
 * the controller, and updates come back through copy. The controller is stored on PmaC when
 * created. Its environment reads the addresses API from PmaC's environment, reports a chosen House
 * to onHouseSelected and routes back requests to PmaC's goBack.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.model.address.house.House
import weltaria.pma.ui.common.addr.selecthouse.c.SelectHouseC
import weltaria.pma.ui.common.addr.selecthouse.c.SelectHouseCState
import weltaria.pma.ui.common.addr.selecthouse.c.SelectHousePresentationEnv
import weltaria.pma.ui.common.addr.selecthouse.v.SelectHouseAppearance
import weltaria.pma.ui.common.addr.selecthouse.v.SelectHouseAppearanceAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.onHouseSelected
import weltaria.pma.ui.pma.v.PmaV

internal fun PmaC.SelectHouseChild() : Child<
    PmaV, PmaCState, PmaCEnv,
    out PmaCState, *, *, *
> {

    // Holds the PmaC, because this inside the object expression refers to the Child.
    val parentController = this

    return object : Child<
        PmaV, PmaCState, PmaCEnv,
        PmaCState.SelectHouse, SelectHouseAppearance, SelectHouseCState, SelectHousePresentationEnv
    >() {

        override val parent : SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() {
            return parentController
        }

        override fun castParentState(parentState: PmaCState) : PmaCState.SelectHouse {
            // Throws ClassCastException when the parent is in any state other than SelectHouse.
            return parentState as PmaCState.SelectHouse
        }

        override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition) : SelectHouseAppearance {
            return SelectHouseAppearanceAsPartOfPma(
                pmaV = parentSubject,
                isActiveCondition = isActiveCondition
            )
        }

        override
        fun getChildState(parentState: PmaCState.SelectHouse) : SelectHouseCState {
            return parentState.selectHouseCState
        }

        override
        fun getParentState(
            oldParentState: PmaCState.SelectHouse,
            childState: SelectHouseCState
        ) : PmaCState {
            // Only selectHouseCState changes; all other fields of the old SelectHouse state are
            // copied as they were.
            return oldParentState.copy(selectHouseCState = childState)
        }

        override
        fun initController() : SetStateControllerWithEnv<SelectHouseAppearance, SelectHouseCState, SelectHousePresentationEnv> {
            // Also assigns the controller to PmaC's selectHouseC, overwriting any previous
            // reference.
            return SelectHouseC().also { this@SelectHouseChild.selectHouseC = it }
        }

        override fun initEnvironment(
            parentEnv: PmaCEnv
        ) : SelectHousePresentationEnv {
            return object : SelectHousePresentationEnv {

                /**
                 * Re-evaluated on each access through parentEnv.getAddressesApi(), not cached.
                 */
                override val addressesApi get() = parentEnv.getAddressesApi()

                override fun goBack() { this@SelectHouseChild.goBack() }

                override fun notifyHouseSelected(house: House) {
                    // The chosen house goes to PmaC's onHouseSelected; this child keeps no record
                    // of it.
                    this@SelectHouseChild.onHouseSelected(house)
                }

            }
        }

        // True for any new parent state; the argument is not examined.
        override fun toClose(newParentState: PmaCState) : Boolean { return true }

    }
}
