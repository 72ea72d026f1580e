/*
 * Creates folders through the platform's local fs engine, either by absolute path or relative to a
 * base directory. Plain create fails with a RuntimeException when the folder already exists, while
 * createIfNotExists returns the existing directory and creates one only otherwise.
 */
package ic.storage.fs.local.ext

import ic.base.platform.basePlatform
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory

fun Directory.Companion.createOrThrowAlreadyExists(path: String): Directory {
	return basePlatform.storageEngine.localFsEngine.createFolderOrThrowAlreadyExists(path)
}

fun Directory.Companion.createOrThrowAlreadyExists(
	baseDirectory: Directory,
	relativePath: String
): Directory {
	return createOrThrowAlreadyExists(baseDirectory.absolutizePath(relativePath))
}

fun Directory.Companion.create(path: String): Directory {
	try {
		return createOrThrowAlreadyExists(path)
	} catch (e: AlreadyExistsException) {
		throw RuntimeException("path: " + path)
	}
}

fun Directory.Companion.create(baseDirectory: Directory, relativePath: String): Directory {
	// The path is resolved once and reused in the error message.
	return baseDirectory.absolutizePath(relativePath).let {
		try {
			createOrThrowAlreadyExists(it)
		} catch (e: AlreadyExistsException) {
			throw RuntimeException("path: " + it)
		}
	}
}

fun Directory.Companion.createIfNotExists(
	baseDirectory: Directory,
	relativePath: String
): Directory {
	return createIfNotExists(baseDirectory.absolutizePath(relativePath))
}

fun Directory.Companion.createIfNotExists(path: String): Directory {
	// An existing entry at this path that is a file fails the cast inside getExistingOrThrow
	// instead of being created over.
	val oldDirectory = try {
		getExistingOrThrow(path)
	} catch (e: NotExistsException) {
		null
	}

	return try {
		oldDirectory ?: createOrThrowAlreadyExists(path)
	} catch (e: AlreadyExistsException) {
		throw RuntimeException("path: " + path)
	}
}
