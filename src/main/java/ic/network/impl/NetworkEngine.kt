/*
 * Platform networking: an HTTP client, the current connection type (null when offline) and a
 * subscription to availability changes that returns a Task.
 */
package ic.network.impl

import ic.design.task.Task
import ic.network.avail.NetworkAvailabilityCallback
import ic.network.avail.NetworkType
import ic.network.http.impl.HttpClient

interface NetworkEngine {

	val httpClient: HttpClient

	/** Null when there is no connection. */
	val networkType: NetworkType?

	fun listenNetworkAvailability (toCallAtOnce: Boolean, callback: NetworkAvailabilityCallback): Task

}
