/*
 * Kinds of connection; AndroidNetworkEngine maps transports other than Wi-Fi and cellular to
 * Other.
 */
package ic.network.avail

enum class NetworkType { Wifi, Cellular, Other }
