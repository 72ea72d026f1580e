/*
 * Plugs the region-picking screen into the PmaC switch controller as the child used while the
 * parent state is PmaCState.SelectRegion. The screen's SelectRegionCState lives inside that parent
 * state: it is read out with getChildState and written back with getParentState by copying the
 * parent. The controller built here is also stored on PmaC as selectRegionC. Its environment takes
 * the addresses API from the parent environment and sends back-navigation and the chosen region to
 * PmaC's own extension functions.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.region.Region
import weltaria.pma.ui.common.addr.selectregion.c.SelectRegionC
import weltaria.pma.ui.common.addr.selectregion.c.SelectRegionCState
import weltaria.pma.ui.common.addr.selectregion.c.SelectRegionPresentationEnv
import weltaria.pma.ui.common.addr.selectregion.v.SelectRegionAppearance
import weltaria.pma.ui.common.addr.selectregion.v.SelectRegionAppearanceAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.onRegionSelected
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.v.PmaV

/**
 * Builds a new Child object on each call. The return type uses star projections for the child-side
 * types, so the result fits wherever a Child of PmaC is expected.
 */
internal fun PmaC.SelectRegionChild () : Child<PmaV, PmaCState, PmaCEnv, PmaCState, *, *, *> {
    return object : Child<PmaV, PmaCState, PmaCEnv, PmaCState.SelectRegion, SelectRegionAppearance, SelectRegionCState, SelectRegionPresentationEnv> () {

        /**
         * Inside the anonymous object, this@SelectRegionChild is the PmaC receiver of the
         * enclosing function, not the object itself.
         */
        override val parent: SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() = this@SelectRegionChild

        /**
         * Unchecked cast: any PmaCState other than SelectRegion makes it throw ClassCastException.
         */
        override fun castParentState(parentState: PmaCState): PmaCState.SelectRegion =
            parentState as PmaCState.SelectRegion

        override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition): SelectRegionAppearance =
            SelectRegionAppearanceAsPartOfPma(parentSubject, isActiveCondition)

        override fun getChildState(parentState: PmaCState.SelectRegion): SelectRegionCState =
            parentState.selectRegionCState

        /**
         * Replaces only selectRegionCState through copy, so every other field of the old
         * SelectRegion state carries over unchanged.
         */
        override fun getParentState(
            oldParentState: PmaCState.SelectRegion,
            childState: SelectRegionCState
        ): PmaCState.SelectRegion =
            oldParentState.copy(
                selectRegionCState = childState
            )

        /**
         * The also block stores the new controller on PmaC, so each call replaces the reference
         * kept there.
         */
        override fun initController(): SetStateControllerWithEnv<SelectRegionAppearance, SelectRegionCState, SelectRegionPresentationEnv> =
            SelectRegionC().also { this@SelectRegionChild.selectRegionC = it }

        override fun initEnvironment(parentEnv: PmaCEnv): SelectRegionPresentationEnv =
            object : SelectRegionPresentationEnv {

                // Written as a getter, so parentEnv.getAddressesApi() runs on every read instead
                // of once at setup.
                override val addressesApi: AddressesApi get() = parentEnv.getAddressesApi()

                override fun goBack() = this@SelectRegionChild.goBack()

                override fun notifyRegionSelected(region: Region) = this@SelectRegionChild.onRegionSelected(region)



            }

        /**
         * Returns true for every new parent state, whatever its subtype.
         */
        override fun toClose(newParentState: PmaCState): Boolean = true


    }
}
