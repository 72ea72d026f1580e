/*
 * Shared Action whose run has no effect, for use where one is required.
 */
package ic.ifaces.action.donothing

import ic.ifaces.action.Action

object DoNothingAction : Action {

	override fun run() {}

}
