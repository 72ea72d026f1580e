package ic.system

/**
 * True when this process runs as the root user.
 */
val isRoot: Boolean get() = System.getProperty("user.name") == "root"
