package ic.network.tcp

import ic.network.socket.SocketAddress
import java.net.Socket

/**
 * One accepted connection of a [TcpServer].
 */
class TcpConnection (val socket: Socket) {

	val address = SocketAddress(host = socket.inetAddress.hostAddress ?: "", port = socket.port)

}
