/*
 * Plugs the terms screen into the PmaC switch controller as the child used while the parent state
 * is PmaCState.Terms. Unlike the address and splash children, it keeps no screen state inside the
 * parent. The child state is always the TermsPresentationState value itself, and updates from the
 * child never change the Terms parent. The presenter it creates is stored on PmaC as
 * termsPresenter, and its environment offers only the texts API and back-navigation.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.io.texts.TextsApi
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.terms.appear.TermsAppearance
import weltaria.pma.ui.terms.appear.TermsAppearanceAsPartOfPma
import weltaria.pma.ui.terms.present.TermsPresentationEnv
import weltaria.pma.ui.terms.present.TermsPresentationState
import weltaria.pma.ui.terms.present.TermsPresenter

/**
 * Builds a new Child object on each call, with child-side types hidden behind star projections.
 */
internal fun PmaC.TermsChild () : Child<PmaV, PmaCState, PmaCEnv, PmaCState, *, *, *> {
    return object : Child<PmaV, PmaCState, PmaCEnv, PmaCState.Terms, TermsAppearance, TermsPresentationState, TermsPresentationEnv> () {

        override val parent: SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() = this@TermsChild

        /**
         * Unchecked cast: it throws ClassCastException for any PmaCState other than Terms.
         */
        override fun castParentState(parentState: PmaCState): PmaCState.Terms =
            parentState as PmaCState.Terms

        override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition): TermsAppearance =
            TermsAppearanceAsPartOfPma(parentSubject, isActiveCondition)

        /**
         * Ignores parentState and returns TermsPresentationState used as a value, so every Terms
         * parent maps to the same child state.
         */
        override fun getChildState(parentState: PmaCState.Terms): TermsPresentationState =
            TermsPresentationState

        /**
         * Also keeps the presenter on PmaC as termsPresenter, replacing any earlier one.
         */
        override fun initController(): SetStateControllerWithEnv<TermsAppearance, TermsPresentationState, TermsPresentationEnv> =
            TermsPresenter().also { this@TermsChild.termsPresenter = it }

        override fun initEnvironment(parentEnv: PmaCEnv): TermsPresentationEnv =
            object : TermsPresentationEnv {

                // A getter, so getTextsApi is called on each read.
                override val textsApi: TextsApi get() = parentEnv.getTextsApi()

                override fun goBack() = this@TermsChild.goBack()



            }

        /**
         * Discards childState and returns oldParentState unchanged, so nothing the presenter
         * reports is stored in PmaCState.
         */
        override fun getParentState(
            oldParentState: PmaCState.Terms,
            childState: TermsPresentationState
        ): PmaCState.Terms = oldParentState

        /**
         * Returns true for any new parent state.
         */
        override fun toClose(newParentState: PmaCState): Boolean = true


    }
}
