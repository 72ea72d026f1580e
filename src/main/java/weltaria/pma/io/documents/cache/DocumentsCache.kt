/*
 * Keeps public and private document lists in two separate in-memory caches, both keyed by
 * addressId.
 */
package weltaria.pma.io.documents.cache

import ic.struct.list.List
import ic.util.cache.RamCache

import weltaria.pma.model.documents.Document

val privateDocumentsCache = RamCache<Long, List<Document>>()

val publicDocumentsCache = RamCache<Long, List<Document>>()
