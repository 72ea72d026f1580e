/*
 * Saves OnboardingCState's page index into a Bundle and rebuilds the state from it.
 */
package weltaria.pma.ui.init.onboarding.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.ui.init.onboarding.c.OnboardingCState

fun OnboardingCState.toBundle(): Bundle = Bundle(
    "itemIndex" to pageIndex,
)

fun OnboardingCState.Companion.fromBundle(bundle: Bundle): OnboardingCState =
    OnboardingCState(
        (if (bundle.containsKey("itemIndex")) bundle.getInt("itemIndex") else null)!!,
    )
