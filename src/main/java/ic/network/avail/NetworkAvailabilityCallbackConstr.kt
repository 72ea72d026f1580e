/*
 * Builds a NetworkAvailabilityCallback from two lambdas; each override forwards its call to the
 * matching lambda.
 */
package ic.network.avail

fun NetworkAvailabilityCallback (
	onConnectionEstablished: (NetworkType) -> Unit,
	onConnectionLost: () -> Unit
) = object : NetworkAvailabilityCallback {
	override fun onConnectionEstablished (networkType: NetworkType) = onConnectionEstablished.invoke(networkType)
	override fun onConnectionLost() = onConnectionLost.invoke()
}
