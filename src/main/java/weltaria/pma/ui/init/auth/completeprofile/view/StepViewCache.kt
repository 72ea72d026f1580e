/*
 * Builds the view for the current profile step through a CachedVal1. The key is the class of the
 * current state, so a change of data within the same step keeps the same key.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.gui.view.View
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVCallback
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

class StepViewCache(
    private val getState: () -> CompleteProfileVState,
    private val res: PmaGuiResources,
    private val callback: CompleteProfileVCallback,
    private val thirdPartyViews: PmaThirdPartyViews
) : CachedVal1<View, KClass<out CompleteProfileVState>>() {
    override fun initValue(key: KClass<out CompleteProfileVState>): View {
        // Dispatches on the state itself rather than on the key, though both come from getState.
        // Each step view gets a typed wrapper that re-reads and casts the shared getter.
        return when (getState()) {
            is CompleteProfileVState.PersonalInfo -> PersonalInfoView(res, PersonalInfoState(getState), callback)
            is CompleteProfileVState.City -> CityView(res, thirdPartyViews, callback, CityState(getState))
            is CompleteProfileVState.Address -> AddressView(res, thirdPartyViews, AddressState(getState), callback)
            else -> throw RuntimeException("state: ${getState()}")
        }
    }
    /**
     * For example, two City states with different data both give the key City::class.
     */
    override fun getKey() = getState()::class
}
