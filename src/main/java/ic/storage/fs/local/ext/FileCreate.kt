/*
 * Creates files through the platform's local fs engine, either by absolute path or relative to a
 * base directory. The OrThrow variants pass AlreadyExistsException on to the caller, while create
 * turns it into a RuntimeException that carries the path.
 */
package ic.storage.fs.local.ext

import ic.base.platform.basePlatform
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.WrongTypeException
import ic.storage.fs.Directory
import ic.storage.fs.File

fun File.Companion.createOrThrowAlreadyExists(path: String): File {
	try {
		return basePlatform.storageEngine.localFsEngine.createFileOrThrowAlreadyExists(path)
	} catch (e: WrongTypeException) {
		throw RuntimeException("path: " + path)
	}
}

fun File.Companion.create(path: String): File {
	try {
		return createOrThrowAlreadyExists(path)
	} catch (e: AlreadyExistsException) {
		throw RuntimeException("path: " + path)
	}
}

fun File.Companion.createOrThrowAlreadyExists(
	baseDirectory: Directory,
	relativePath: String
): File {
	// The relative path is resolved against the base directory first, so both overloads end in the
	// same engine call.
	return createOrThrowAlreadyExists(baseDirectory.absolutizePath(relativePath))
}

fun File.Companion.create(baseDirectory: Directory, relativePath: String): File {
	try {
		return createOrThrowAlreadyExists(baseDirectory, relativePath)
	} catch (e: AlreadyExistsException) {
		throw RuntimeException(
			"baseDirectory: " + baseDirectory + ", " + "relativePath: " + relativePath
		)
	}
}
