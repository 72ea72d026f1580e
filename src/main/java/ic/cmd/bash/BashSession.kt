package ic.cmd.bash

import ic.ifaces.lifecycle.closeable.Closeable
import ic.text.Text

abstract class BashSession : Closeable {

	abstract var workdirPath: String

	/**
	 * Runs the script and returns what it printed.
	 */
	protected abstract fun implementExecuteScript(script: String): Text

	/**
	 * Runs the command in workdirPath; the path is quoted for the shell.
	 */
	infix fun executeCommand(command: String): Text =
		implementExecuteScript("cd '" + workdirPath.replace("'", "'\\''") + "'; " + command)

}
