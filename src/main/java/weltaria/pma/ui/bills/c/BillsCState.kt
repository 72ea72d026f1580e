/*
 * Holds the profile that the bills controller saves and restores.
 */
package weltaria.pma.ui.bills.c

import weltaria.pma.model.profile.Profile

data class BillsCState internal constructor(
    val profile: Profile
) {

    companion object {}
}
