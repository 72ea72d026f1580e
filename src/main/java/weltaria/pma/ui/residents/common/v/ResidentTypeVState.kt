/*
 * Closed set of three resident type states; a when over it can be exhaustive.
 */
package weltaria.pma.ui.residents.common.v

sealed class ResidentTypeVState {

    data object Owner: ResidentTypeVState()
    data object Tenant: ResidentTypeVState()
    data object Member: ResidentTypeVState()

}
