/*
 * Receives connection changes: either established, with its type, or lost.
 */
package ic.network.avail

interface NetworkAvailabilityCallback {

	fun onConnectionEstablished (networkType: NetworkType)

	fun onConnectionLost()

}
