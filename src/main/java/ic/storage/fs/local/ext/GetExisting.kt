/*
 * Looks up existing entries either by absolute path through the platform's local fs engine or
 * relative to a base directory through recursiveGetEntry. The typed variants cast the found entry,
 * so an entry of the other kind throws ClassCastException. The OrThrow variants let
 * NotExistsException reach the caller, getExisting wraps it in a RuntimeException naming the path,
 * and getExistingOrNull returns null instead.
 */
package ic.storage.fs.local.ext

import ic.base.platform.basePlatform
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.storage.fs.FsEntry
import ic.storage.fs.ext.recursive.recursiveGetEntry

fun FsEntry.Companion.getExistingOrThrow(path: String): FsEntry {
	return basePlatform.storageEngine.localFsEngine.getEntryOrThrowNotExists(path)
}

fun File.Companion.getExistingOrThrow(path: String): File {
	return FsEntry.getExistingOrThrow(path) as File
}

fun Directory.Companion.getExistingOrThrow(path: String): Directory {
	return FsEntry.getExistingOrThrow(path) as Directory
}

fun FsEntry.Companion.getExistingOrThrow(base: Directory, path: String): FsEntry {
	// Unlike the absolute overloads, this resolves the path inside base instead of going through
	// the local fs engine.
	return base.recursiveGetEntry(path)
}

fun File.Companion.getExistingOrThrow(base: Directory, path: String): File {
	return FsEntry.getExistingOrThrow(base, path) as File
}

fun Directory.Companion.getExistingOrThrow(base: Directory, path: String): Directory {
	return FsEntry.getExistingOrThrow(base, path) as Directory
}

fun Directory.Companion.getExisting(path: String): Directory {
	try {
		return getExistingOrThrow(path)
	} catch (e: NotExistsException) {
		throw RuntimeException("path: " + path)
	}
}

fun Directory.Companion.getExisting(base: Directory, path: String): Directory {
	try {
		return getExistingOrThrow(base, path)
	} catch (e: NotExistsException) {
		// The message names only the relative path, not the base.
		throw RuntimeException("path: " + path)
	}
}

fun File.Companion.getExisting(base: Directory, path: String): File {
	try {
		return getExistingOrThrow(base, path)
	} catch (e: NotExistsException) {
		throw RuntimeException("path: " + path)
	}
}

/**
 * Only absence yields null; an entry that is a file still fails the cast.
 */
fun Directory.Companion.getExistingOrNull(path: String): Directory? {
	return try {
		Directory.getExistingOrThrow(path)
	} catch (e: NotExistsException) {
		null
	}
}
