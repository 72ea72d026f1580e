/*
 * Presents several directories as one read-only directory whose contents are the union of theirs.
 * Subclasses supply the children. A lookup by name collects every matching subdirectory into a
 * nested merged view, unless some child holds a non-directory entry of that name, which wins. The
 * items property resolves each unioned name through that same lookup. Most write, path and
 * metadata members throw NotSupportedException.Runtime.
 */
package ic.storage.fs.merge

import ic.base.annotations.Throws
import ic.base.escape.skip.Skip
import ic.base.throwables.NotExistsException
import ic.base.throwables.NotSupportedException
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.storage.fs.FsEntry
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyUnion
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.finite.FiniteSet

abstract class MergeFolder : Directory {


    override val freeSpaceInBytes get() = throw NotSupportedException.Runtime()

    override val modifiedAt get() = throw NotSupportedException.Runtime()

    override val sizeInBytes get() = throw NotSupportedException.Runtime()

    override val absolutePath get() = TODO()

    override val parent get() = null

    /**
     * A name present in several children appears once in the union.
     */
    override val itemsNames: FiniteSet<String> get() {
        val children = children
        val merges = DefaultEditableList<FiniteSet<String>>()
        children.forEach { merges.add(it.itemsNames) }
        return merges.copyUnion()
    }

    /**
     * A name listed by a child that then fails to resolve becomes a RuntimeException carrying that
     * name.
     */
    override val items: Collection<FsEntry> get() {
        val names = itemsNames
        val entries = DefaultEditableList<FsEntry>()
        names.forEach { entries.add(
            try { getItemOrThrowNotExists(it) }
            catch (e: NotExistsException) { throw RuntimeException("name: $it") }
        ) }
        return entries
    }

    /**
     * Scans children in order, collecting each matching directory, and returns the first
     * non-directory match at once, even if earlier children held directories of that name. For
     * example, if child A has folder "x" and child B has file "x", the result is B's file.
     */
    @Throws(NotExistsException::class)
    override fun getItemOrThrowNotExists(name: String): FsEntry {
        val mergedChildren = DefaultEditableList<Directory>()
        var nonDirectoryEntry: FsEntry? = null
        try {
            children.forEach { child ->
                val entry = try {
                    child.getItemOrThrowNotExists(name)
                } catch (e: NotExistsException) {
                    null
                }
                if (entry != null) {
                    if (entry is Directory) {
                        mergedChildren.add(entry)
                    } else {
                        // A non-directory entry takes precedence and ends the search
                        nonDirectoryEntry = entry
                        // Skip is how the loop is left early; the catch below swallows it.
                        throw Skip
                    }
                }
            }
        } catch (e: Skip) {}
        nonDirectoryEntry?.let { return it }
        // If no child has the name, NotExistsException is thrown; otherwise the result is a merged
        // view over just the matching directories.
        return if (mergedChildren.length > 0) MergeFolder(mergedChildren)
        else throw NotExistsException
    }

    override val name: String get() = throw NotSupportedException.Runtime()

    override fun remove() { throw NotSupportedException.Runtime() }

    override fun createFileOrThrowAlreadyExists(name: String): File =
        throw NotSupportedException.Runtime()

    override fun createFolderOrThrowAlreadyExists(name: String): Directory =
        throw NotSupportedException.Runtime()

    override fun copyHereReplacing(name: String, item: FsEntry) {
        throw NotSupportedException.Runtime()
    }

    override fun moveHereReplacing(name: String, item: FsEntry) {
        throw NotSupportedException.Runtime()
    }

    override fun absolutizePath(relativePath: String): String =
        throw NotSupportedException.Runtime()

    override fun relativizePath(absolutePath: String): String =
        throw NotSupportedException.Runtime()

    override fun createSymbolicLinkOrThrowAlreadyExists(name: String, linkPath: String) {
        throw NotSupportedException.Runtime()
    }

    override fun empty() { throw NotSupportedException.Runtime() }

    /**
     * Iteration order matters: the first child holding a non-directory entry under a name supplies
     * it.
     */
    protected abstract val children: Collection<Directory>
}
