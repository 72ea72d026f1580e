/*
 * Registers the district picker as a child of the PmaC switch controller, backed by a
 * SelectDistrictC. The child's state is the selectDistrictCState field of
 * PmaCState.SelectDistrict: it is read out by getChildState and written back by copying the parent
 * state. initController stores the controller on PmaC. The environment lends the controller the
 * parent's addresses API and sends a chosen District to PmaC's onDistrictSelected, and back
 * requests to PmaC's goBack.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.model.address.district.District
import weltaria.pma.ui.common.addr.selectdistrict.c.SelectDistrictC
import weltaria.pma.ui.common.addr.selectdistrict.c.SelectDistrictCState
import weltaria.pma.ui.common.addr.selectdistrict.c.SelectDistrictPresentationEnv
import weltaria.pma.ui.common.addr.selectdistrict.v.SelectDistrictAppearance
import weltaria.pma.ui.common.addr.selectdistrict.v.SelectDistrictAppearanceAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.onDistrictSelected
import weltaria.pma.ui.pma.v.PmaV

internal fun PmaC.SelectDistrictChild(
) : Child<
    PmaV, PmaCState, PmaCEnv,
    out PmaCState, *, *, *
> {

    // Needed because this inside the object below is the Child, while parent must return the PmaC.
    val parentController = this

    return object : Child<
        PmaV, PmaCState, PmaCEnv,
        PmaCState.SelectDistrict, SelectDistrictAppearance, SelectDistrictCState, SelectDistrictPresentationEnv
    >() {

        override val parent : SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() {
            return parentController
        }

        override fun castParentState(parentState: PmaCState) : PmaCState.SelectDistrict {
            // Unchecked cast; any parent state other than SelectDistrict fails here with
            // ClassCastException.
            return parentState as PmaCState.SelectDistrict
        }

        override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition) : SelectDistrictAppearance {
            return SelectDistrictAppearanceAsPartOfPma(
                pmaV = parentSubject,
                isActiveCondition = isActiveCondition
            )
        }

        override
        fun getChildState(parentState: PmaCState.SelectDistrict) : SelectDistrictCState {
            return parentState.selectDistrictCState
        }

        override
        fun getParentState(
            oldParentState: PmaCState.SelectDistrict,
            childState: SelectDistrictCState
        ) : PmaCState {
            // copy rebuilds the SelectDistrict state with the new child state and every other
            // field unchanged.
            return oldParentState.copy(selectDistrictCState = childState)
        }

        override
        fun initController() : SetStateControllerWithEnv<SelectDistrictAppearance, SelectDistrictCState, SelectDistrictPresentationEnv> {
            // Side effect: PmaC's selectDistrictC now points at this controller, replacing any
            // earlier one.
            return SelectDistrictC().also { this@SelectDistrictChild.selectDistrictC = it }
        }

        override fun initEnvironment(
            parentEnv: PmaCEnv
        ) : SelectDistrictPresentationEnv {
            return object : SelectDistrictPresentationEnv {

                /**
                 * A getter, so each read asks parentEnv.getAddressesApi() again rather than
                 * holding one instance.
                 */
                override val addressesApi get() = parentEnv.getAddressesApi()

                override fun goBack() { this@SelectDistrictChild.goBack() }

                override fun notifyDistrictSelected(district: District) {
                    // Selection handling is left to PmaC; this child does not alter its own state
                    // on a pick.
                    this@SelectDistrictChild.onDistrictSelected(district)
                }

            }
        }

        // Returns true regardless of the new parent state.
        override fun toClose(newParentState: PmaCState) : Boolean { return true }

    }
}
