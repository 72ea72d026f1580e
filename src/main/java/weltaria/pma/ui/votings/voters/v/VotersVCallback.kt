/*
 * Lets the voters view report a click on its back control to whoever implements this interface.
 */
package weltaria.pma.ui.votings.voters.v

interface VotersVCallback {

	fun notifyClickBack()

}
