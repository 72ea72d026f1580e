/*
 * Runs commands on the local machine by invoking the given shell executable with -c, starting a
 * fresh process for each call. implementExecuteScript captures combined output as text, while
 * launchCommand runs in workdirPath with the parent's streams inherited and waits for the process
 * to exit.
 */
package ic.system.localcmd

import ic.base.strings.ext.replaceAllSubstring
import ic.cmd.bash.BashSession
import ic.ifaces.mutable.Mutable
import ic.stream.input.ext.readToByteBuffer
import ic.stream.input.fromis.ByteInputFromInputStream
import ic.stream.sequence.ext.toByteArray
import ic.text.Text
import ic.text.fromstr.TextFromString
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString
import java.io.File

class LocalCmdSession (
    private val shellExecutablePath: String,
    override var workdirPath: String
) : BashSession() {

    /**
     * No directory is set here, so the script runs in this process's current working directory
     * rather than workdirPath.
     */
    override fun implementExecuteScript(script: String) : Text {
        // Merging stderr into stdout lets a single read capture both streams.
        val input = ByteInputFromInputStream(
            ProcessBuilder(shellExecutablePath, "-c", script)
                .redirectErrorStream(true).start().inputStream
        )
        // Reads the whole stream to its end, then decodes it with the default Unix charset.
        val output = TextFromString(Charset.defaultUnix.bytesToString(input.readToByteBuffer().toByteArray()))
        input.close()
        // Strip carriage returns and surrounding whitespace
        return TextFromString(output.toString().replaceAllSubstring("\r" to "").trim())
    }

    /**
     * Logs at debug level under the logger's mutex when that level is enabled; the cast throws
     * ClassCastException if the global logger is not Mutable.
     */
    fun launchCommand(command: String) {
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val message = "launchScript $command"
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "LocalBashSession", message)
            } finally {
                mutex.release()
            }
        }
        // Blocks until the command exits.
        ProcessBuilder(shellExecutablePath, "-c", command).directory(File(workdirPath))
                .inheritIO().start().waitFor()
    }

    /**
     * Does nothing, since no process or stream outlives a call.
     */
    override fun close() = Unit

}
