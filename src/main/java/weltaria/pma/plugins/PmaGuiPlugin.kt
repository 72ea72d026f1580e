/*
 * Base for the GUI plugins, each of which must supply an id and an analytics screen id.
 */
package weltaria.pma.plugins

abstract class PmaGuiPlugin {

	abstract val id : String

	abstract val analyticsScreenId : String

}
