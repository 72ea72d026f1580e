/*
 * Declares one GUI option: whether contact groups get a separator beneath them.
 */
package weltaria.pma.ui.res.conf

interface PmaGuiConfig {

    val toShowSeparatorBelowContactGroups: Boolean

}
