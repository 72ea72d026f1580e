/*
 * Runs a TCP listener as a reusable blocking-start service. Starting binds a ServerSocket on the
 * subclass's port and launches one accept-loop thread. That thread wraps each accepted socket in a
 * TcpConnection and runs handleConnection for it on a separate ConnectionThread. Stopping stops
 * the accept thread and closes the socket, which makes the pending accept throw SocketException
 * and ends the loop. The thread field is guarded by threadMutex, and the accept thread clears it
 * and calls notifyFinished as it exits.
 */
package ic.network.tcp

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.NotNeededException
import ic.ifaces.mutable.Mutable
import ic.math.annotations.BetweenInt
import ic.network.socket.SocketAddress
import ic.parallel.mutex.Mutex
import ic.parallel.thread.Thread
import ic.parallel.thread.impl.StopThread
import ic.service.blockingstart.BlockingStartService
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger

import java.io.IOException
import java.net.ServerSocket
import java.net.SocketException


abstract class TcpServer : BlockingStartService(isReusable = true) {


    /**
     * Outside the Production tier, implementStartBlocking asserts that this is at least 0 and
     * below 65537.
     */
    @BetweenInt(0, 65537)
    protected abstract val port: Int

    /**
     * Runs on its own ConnectionThread, one per accepted connection. Anything it throws is caught
     * there and passed to handleThrowable together with the connection's address.
     */
    @Throws(IoException::class)
    protected abstract fun handleConnection(connection: TcpConnection)

    /**
     * Receives accept failures other than SocketException. The default ignores them, and the
     * accept loop keeps going.
     */
    protected open fun handleIOException(ioException: IoException) {

    }



    // Logging

    protected open val logger: Logger get() = globalLogger

    /**
     * The message is the address, a newline, the throwable's message line if it has one, then the
     * stack trace. Nothing is built when the level is disabled.
     */
    protected open fun handleThrowable(address: SocketAddress, throwable: Throwable) {

        val logger = this.logger
        val logLevel = this.failureLogLevel

        if (logger.isLogLevelEnabled(logLevel)) {

            writeLog(
                logger = logger,
                logLevel = logLevel,
                message = (
                        "$address " +
                                "\n" +
                                (throwable.message?.let { "$it\n" } ?: "") +
                                throwable.stackTraceToString()
                        )
            )
        }
    }

    protected open val successLogLevel: LogLevel get() = LogLevel.Debug
    protected open val failureLogLevel: LogLevel get() = LogLevel.Debug

    // Writes the message while holding the logger's own mutex
    private fun writeLog(logger: Logger, logLevel: LogLevel, message: String) {
        // The logger must implement Mutable, because its own mutex serialises these multi-line
        // entries with other writers.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(logLevel, "SocketServer", message)
        } finally {
            mutex.release()
        }
    }

    /**
     * Always uses globalLogger, not the overridable logger property.
     */
    private fun logDebug(message: String) {
        val logger = globalLogger
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            writeLog(logger, LogLevel.Debug, message)
        }
    }


    // Start

    private var serverSocket: ServerSocket? = null


    @Blocking override fun implementStartBlocking() {

        val port = this.port

        logDebug("start port: $port")

        // The range and state checks run only outside the Production tier.
        if (tier != Tier.Production && port < 0) throw AssertionError(null)
        if (tier != Tier.Production && port >= 65537) throw AssertionError(null)

        // Start must not run again before a stop has cleared serverSocket.
        if (tier != Tier.Production && this.serverSocket != null) throw AssertionError(null)

        try {
            // Port 0 asks the system for any free port. Bind failures are rethrown as
            // IoException.Runtime.
            this.serverSocket = ServerSocket(port)
        } catch (ioException: IOException) {
            throw IoException.Runtime(ioException)
        } catch (interruptedException: InterruptedException) {
            throw StopThread
        }

        if (tier != Tier.Production && this.thread != null) throw AssertionError(null)

        threadMutex.seize()
        try {

            val thread = object : Thread() {

                override fun toDoInBackground() {

                    try {

                        while (true) {

                            try {

                                // Blocks until a client connects.
                                val connection = TcpConnection(this@TcpServer.serverSocket!!.accept())

                                // Each connection gets a fresh thread, so NotNeededException is
                                // not expected here.
                                ConnectionThread(
                                    server = thisSocketServer,
                                    connection = connection
                                ).startBlockingOrThrowNotNeeded()
                            }

                            catch (ignore: NotNeededException) {
                                throw RuntimeException("Service is already started")
                            }

                            catch (socketException: SocketException) {
                                // This is the normal exit path once implementStopNonBlocking
                                // closes the socket.
                                break
                            }

                            catch (ioException: IOException) {
                                this@TcpServer.handleIOException(IoException)
                            }
                            catch (interruptedException: InterruptedException) {
                                throw StopThread
                            }
                        }
                    } finally {
                        // Clearing the field lets a later start pass its null check.
                        // notifyFinished then releases any waitFor callers.
                        val threadMutex = this@TcpServer.threadMutex
                        threadMutex.seize()
                        try {
                            this@TcpServer.thread = null
                        } finally {
                            threadMutex.release()
                        }
                        this@TcpServer.notifyFinished()
                    }
                }
            }

            try {
                // threadMutex is still held here. If the new thread ends at once, its finally
                // block waits for the lock, so it clears the field only after the assignment
                // below.
                thread.startBlockingOrThrowNotNeeded()
            } catch (ignore: NotNeededException) {
                throw RuntimeException("Service is already started")
            }

            this.thread = thread

        } finally {
            threadMutex.release()
        }

        logDebug("start port: $port Success")
    }



    // Stop

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun implementStopNonBlocking() {

        logDebug("stop")

        // Takes a snapshot of the thread under the lock and stops it outside the lock.
        threadMutex.seize()
        val thread = try {
            this.thread
        } finally {
            threadMutex.release()
        }

        if (thread != null) {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            }
            catch (ignore: NotNeededException) {}
        }

        // Closing the socket unblocks accept. Nulling the field first lets a following start pass
        // its null check. Close errors are ignored.
        val serverSocket = this.serverSocket
        this.serverSocket = null

        try {
            serverSocket?.close()
        } catch (ignore: IOException) {}


        logDebug("stop Success")
    }


    // Thread


    @Suppress("PropertyName")
    private val threadMutex = Mutex()
    private var thread: Thread? = null

    /**
     * Waits only for the accept thread, not for connection threads. It returns at once if no
     * thread is running.
     */
    override fun implementWaitFor() {

        threadMutex.seize()
        val thread = try {
            this.thread
        } finally {
            threadMutex.release()
        }

        thread?.waitFor()
    }



    // Auxiliary inner classes

    private class ConnectionThread(
        private val server: TcpServer,
        private val connection: TcpConnection
    ) : Thread() {

        /**
         * Catching every throwable keeps one failing handler from affecting the accept loop or
         * other connections.
         */
        override fun toDoInBackground() {

            try {
                server.handleConnection(connection)
            }
            catch (throwable: Throwable) {

                server.handleThrowable(
                    address = connection.address,
                    throwable = throwable
                )
            }
        }
    }

    /**
     * Lets the anonymous Thread refer to the server, since there `this` is the thread.
     */
    private val thisSocketServer get() = this
}
