/*
 * Defines the documents source with two separate channels, public and private, each fronted by its
 * own shared cache keyed by addressId. Callers use getPublicDocuments and getPrivateDocuments.
 * Subclasses implement only the two impl methods, which are reached when the matching cache does
 * not supply a list.
 */
package weltaria.pma.io.documents

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.struct.list.List

import weltaria.pma.io.documents.cache.privateDocumentsCache
import weltaria.pma.io.documents.cache.publicDocumentsCache
import weltaria.pma.model.documents.Document

abstract class DocumentsApi {

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    fun getPublicDocuments(addressId: Long): List<Document> {
        return publicDocumentsCache.getOr(addressId) { implGetPublicDocuments(addressId) }
    }

    /**
     * Uses privateDocumentsCache rather than publicDocumentsCache, so the public and private lists
     * for one addressId are held in different caches and never replace each other.
     */
    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    fun getPrivateDocuments(addressId: Long): List<Document> {
        return privateDocumentsCache.getOr(addressId) { implGetPrivateDocuments(addressId) }
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    protected abstract fun implGetPublicDocuments(addressId: Long): List<Document>

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    protected abstract fun implGetPrivateDocuments(addressId: Long): List<Document>

}
