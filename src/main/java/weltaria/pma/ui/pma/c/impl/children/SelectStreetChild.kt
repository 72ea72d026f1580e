/*
 * Plugs the street-picking screen into the PmaC switch controller as the child used while the
 * parent state is PmaCState.SelectStreet. Its SelectStreetCState is stored inside that parent
 * state: getChildState reads the field and getParentState writes it back through a copy of the
 * parent. The controller it creates is also kept on PmaC as selectStreetC. Its environment takes
 * the addresses API from the parent environment and forwards back-navigation and the picked street
 * to PmaC's extension functions.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.street.Street
import weltaria.pma.ui.common.addr.selectstreet.c.SelectStreetC
import weltaria.pma.ui.common.addr.selectstreet.c.SelectStreetCState
import weltaria.pma.ui.common.addr.selectstreet.c.SelectStreetPresentationEnv
import weltaria.pma.ui.common.addr.selectstreet.v.SelectStreetAppearance
import weltaria.pma.ui.common.addr.selectstreet.v.SelectStreetAppearanceAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.onStreetSelected
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.v.PmaV

/**
 * Creates a fresh Child on each call. The child-side type arguments are hidden behind star
 * projections in the declared return type.
 */
internal fun PmaC.SelectStreetChild () : Child<PmaV, PmaCState, PmaCEnv, PmaCState, *, *, *> {
    return object : Child<PmaV, PmaCState, PmaCEnv, PmaCState.SelectStreet, SelectStreetAppearance, SelectStreetCState, SelectStreetPresentationEnv> () {

        /**
         * Refers to the PmaC receiver of SelectStreetChild rather than to the anonymous Child.
         */
        override val parent: SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() = this@SelectStreetChild

        /**
         * Unchecked cast: it throws ClassCastException when given a PmaCState that is not
         * SelectStreet.
         */
        override fun castParentState(parentState: PmaCState): PmaCState.SelectStreet =
            parentState as PmaCState.SelectStreet

        override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition): SelectStreetAppearance =
            SelectStreetAppearanceAsPartOfPma(parentSubject, isActiveCondition)

        override fun getChildState(parentState: PmaCState.SelectStreet): SelectStreetCState =
            parentState.selectStreetCState

        /**
         * The copy changes only selectStreetCState, so any other data held by the SelectStreet
         * parent state is kept.
         */
        override fun getParentState(
            oldParentState: PmaCState.SelectStreet,
            childState: SelectStreetCState
        ): PmaCState.SelectStreet =
            oldParentState.copy(
                selectStreetCState = childState
            )

        /**
         * Besides returning the controller, it records it on PmaC as selectStreetC, overwriting
         * any earlier one.
         */
        override fun initController(): SetStateControllerWithEnv<SelectStreetAppearance, SelectStreetCState, SelectStreetPresentationEnv> =
            SelectStreetC().also { this@SelectStreetChild.selectStreetC = it }

        override fun initEnvironment(parentEnv: PmaCEnv): SelectStreetPresentationEnv =
            object : SelectStreetPresentationEnv {

                // A getter, so the parent environment is asked for the addresses API each time the
                // property is read.
                override val addressesApi: AddressesApi get() = parentEnv.getAddressesApi()

                override fun goBack() = this@SelectStreetChild.goBack()

                // Forwards the chosen street to PmaC.onStreetSelected, where the parent decides
                // what happens next.
                override fun notifyStreetSelected(street: Street) = this@SelectStreetChild.onStreetSelected(street)



            }

        /**
         * Returns true for any new parent state.
         */
        override fun toClose(newParentState: PmaCState): Boolean = true


    }
}
