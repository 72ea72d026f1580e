/*
 * Holds the profile that a ResidentsC restores from in setState.
 */
package weltaria.pma.ui.residents.c

import weltaria.pma.model.profile.Profile

data class ResidentsCState(
    val profile: Profile
) {

    companion object

}
