/*
 * Builds the switch child that shows the privacy policy inside PmaC while the parent state is
 * PmaCState.PrivacyPolicy. Its presentation state is the single object
 * PrivacyPolicyPresentationState, so the parent case carries no child data and is never rewritten.
 * View work is handed to PrivacyPolicyAppearanceAsPartOfPma together with the active condition.
 * The environment gives the presenter the texts API and a way back through PmaC.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.switch_.Child
import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearance
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearanceAsPartOfPma
import weltaria.pma.ui.privacy.present.PrivacyPolicyPresentationEnv
import weltaria.pma.ui.privacy.present.PrivacyPolicyPresentationState
import weltaria.pma.ui.privacy.present.PrivacyPolicyPresenter

internal fun PmaC.PrivacyPolicyChild(
) = object : Child<
        PmaV,
        PmaCState, PmaCEnv,
        PmaCState,
        PrivacyPolicyAppearance, PrivacyPolicyPresentationState, PrivacyPolicyPresentationEnv
        >() {

    override val parent get() = this@PrivacyPolicyChild

    override fun castParentState(
        parentState: PmaCState
    ) = parentState as PmaCState.PrivacyPolicy

    override fun initSubject(
        parentSubject: PmaV,
        isActiveCondition: Condition
    ) = PrivacyPolicyAppearanceAsPartOfPma(
        pmaV = parentSubject,
        isActiveCondition = isActiveCondition
    )

    override fun getChildState(
        parentState: PmaCState
    ) = (parentState as PmaCState.PrivacyPolicy)
        .run { PrivacyPolicyPresentationState }

    override fun getParentState(
        oldParentState: PmaCState,
        childState: PrivacyPolicyPresentationState
    ) = oldParentState

    override fun toClose(
        newParentState: PmaCState
    ) = true

    // Stores each new presenter in privacyPolicyPresenter.
    override fun initController() = PrivacyPolicyPresenter().also {
        privacyPolicyPresenter = it
    }

    override fun initEnvironment(
        parentEnv: PmaCEnv
    ) = object : PrivacyPolicyPresentationEnv {

        override val textsApi get() = parentEnv.getTextsApi()

        override fun goBack() {
            // Qualified so it calls PmaC's goBack instead of this override.
            this@PrivacyPolicyChild.goBack()
        }

    }

}
