/*
 * Sets Unix permissions on a path through the local shell. Paths under /home/public/ get 777,
 * other paths outside /home/ get 755 only when running as root, and Android is skipped entirely.
 */
package ic.storage.fs.local.impl.funs

import ic.base.platform.PlatformType
import ic.base.platform.platformType
import ic.system.isRoot
import ic.system.localcmd.localShSession

internal fun setFilePermissions (absolutePath: String, isRecursive: Boolean) {

	if (platformType == PlatformType.Jvm.Android) return

	val isPublic = absolutePath.startsWith("/home/public/")

	// The trailing space separates the option from the mode, giving for example "chmod -R 755
	// '/opt/x'".
	val recursiveOption = "-R "

	// Quoted so the shell treats the path as one literal argument
	val quotedPath = "'" + absolutePath.replace("'", "'\\''") + "'"

	if (isPublic) {
		localShSession executeCommand "chmod ${
			if (isRecursive) recursiveOption else ""
		}777 " + quotedPath
	}
	else if (isRoot && !absolutePath.startsWith("/home/")) {
		localShSession executeCommand "chmod ${
			if (isRecursive) recursiveOption else ""
		}755 " + quotedPath
	}
}
