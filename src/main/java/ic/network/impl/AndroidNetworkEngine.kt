/*
 * Reports the active network's transport as a NetworkType and forwards default-network changes
 * from ConnectivityManager to a NetworkAvailabilityCallback. Each listen registers its own system
 * callback, and the Task it returns wraps the matching unregistration.
 */
package ic.network.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import ic.android.app.thisApp
import ic.design.task.Task
import ic.network.avail.NetworkAvailabilityCallback
import ic.network.avail.NetworkType
import ic.network.http.impl.HttpClient
import ic.network.http.impl.JvmHttpClient

/**
 * HTTP over java.net; availability from Android's ConnectivityManager.
 */
object AndroidNetworkEngine : NetworkEngine {

	override val httpClient: HttpClient get() = JvmHttpClient

	/**
	 * Looked up through the application on each access rather than cached.
	 */
	private val connectivityManager get() =
		thisApp.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

	/**
	 * Wi-Fi is checked first, so a network with both transports counts as Wi-Fi; null capabilities
	 * mean no connection.
	 */
	private fun getNetworkType (capabilities: NetworkCapabilities?) = when {
		capabilities == null -> null
		capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.Wifi
		capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.Cellular
		else -> NetworkType.Other
	}

	override val networkType: NetworkType? get() {
		val connectivityManager = this.connectivityManager
		// When the active network has no capabilities, the result is null, which callers read as
		// no connection.
		return getNetworkType(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))
	}

	override fun listenNetworkAvailability (toCallAtOnce: Boolean, callback: NetworkAvailabilityCallback): Task {
		if (toCallAtOnce) {
			val networkType = this.networkType
			// With toCallAtOnce the current state is reported before registration, so the callback
			// hears once at once and then from the system.
			if (networkType == null) callback.onConnectionLost() else callback.onConnectionEstablished(networkType)
		}
		val networkCallback = object : ConnectivityManager.NetworkCallback() {
			override fun onCapabilitiesChanged (network: Network, capabilities: NetworkCapabilities) {
				// This fires on each capability change, so onConnectionEstablished can repeat for
				// the same network.
				callback.onConnectionEstablished(getNetworkType(capabilities) ?: NetworkType.Other)
			}
			override fun onLost (network: Network) = callback.onConnectionLost()
		}
		connectivityManager.registerDefaultNetworkCallback(networkCallback)
		// The task removes exactly the callback registered above.
		return Task { connectivityManager.unregisterNetworkCallback(networkCallback) }
	}

}
