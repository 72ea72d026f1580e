package ic.system.localcmd

/**
 * A sh session on this machine, working in the process's own directory.
 */
val localShSession: LocalCmdSession by lazy {
	LocalCmdSession(
		shellExecutablePath = "/bin/sh",
		workdirPath = System.getProperty("user.dir") ?: "/"
	)
}
