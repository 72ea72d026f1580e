/*
 * Events the residents screen view reports; the menu event identifies its resident by id.
 */
package weltaria.pma.ui.residents.v

interface ResidentsVCallback {
    fun notifyClickBack()
    fun notifyClickTryAgain()
    fun notifyClickAddResident()
    fun notifyClickResidentMenu(residentId: Long)
}
