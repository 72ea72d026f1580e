/*
 * Host and port, printed as host:port, e.g. "example.org:443".
 */
package ic.network.socket

data class SocketAddress (val host: String, val port: Int) {

	override fun toString() = "$host:$port"

}
