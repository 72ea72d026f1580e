/*
 * Round-trips a ResidentsCState through an Android Bundle, nesting its profile's own bundle under
 * the "profile" key.
 */
package weltaria.pma.ui.residents.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.profile.Profile
import weltaria.pma.model.profile.ext.fromBundle
import weltaria.pma.model.profile.ext.toBundle
import weltaria.pma.ui.residents.c.ResidentsCState

fun ResidentsCState.toBundle(): Bundle {

    return Bundle(
        "profile" to this.profile.toBundle()
    )

}

fun ResidentsCState.Companion.fromBundle(bundle: Bundle): ResidentsCState {

    return ResidentsCState(
        profile = bundle.getBundle("profile")!!.let { Profile.fromBundle(it) }
    )

}
