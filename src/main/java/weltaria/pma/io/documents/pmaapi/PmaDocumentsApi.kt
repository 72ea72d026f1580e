/*
 * Connects DocumentsApi to the PmaApi client. Subclasses supply the client via getPmaApi, and each
 * impl method forwards addressId to the matching public or private documents extension from the
 * pmaapi documents package. Caching of the results is left to DocumentsApi, which calls these
 * methods.
 */
package weltaria.pma.io.documents.pmaapi

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.struct.list.List

import weltaria.pma.io.documents.DocumentsApi
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.documents.getPrivateDocuments
import weltaria.pma.io.pmaapi.ext.documents.getPublicDocuments
import weltaria.pma.model.documents.Document

abstract class PmaDocumentsApi : DocumentsApi() {

    protected abstract fun getPmaApi(): PmaApi

    @Throws(IoException::class, MessageException::class, NotAuthorizedException::class)
    override fun implGetPublicDocuments(addressId: Long): List<Document> {
        return getPmaApi().getPublicDocuments(addressId)
    }

    @Throws(IoException::class, MessageException::class, NotAuthorizedException::class)
    override fun implGetPrivateDocuments(addressId: Long): List<Document> {
        return getPmaApi().getPrivateDocuments(addressId)
    }

}
