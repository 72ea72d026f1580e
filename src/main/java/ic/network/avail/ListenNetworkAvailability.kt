/*
 * Registers a network availability callback with the platform's network engine and returns the
 * Task that the engine gives back, passing toCallAtOnce straight through. The second form wraps
 * two lambdas into a NetworkAvailabilityCallback first.
 */
package ic.network.avail

import ic.base.platform.basePlatform
import ic.design.task.Task

fun listenNetworkAvailability(callback: NetworkAvailabilityCallback, toCallAtOnce: Boolean): Task =
	basePlatform.networkEngine.listenNetworkAvailability(toCallAtOnce, callback)

fun listenNetworkAvailability(
	toCallAtOnce: Boolean,
	onConnectionEstablished: (NetworkType) -> Unit,
	onConnectionLost: () -> Unit
): Task = listenNetworkAvailability(
	callback = NetworkAvailabilityCallback(
		onConnectionEstablished = onConnectionEstablished,
		onConnectionLost = onConnectionLost
	),
	toCallAtOnce = toCallAtOnce
)
