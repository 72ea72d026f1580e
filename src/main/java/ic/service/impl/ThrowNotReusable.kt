/*
 * Throws a RuntimeException naming the service's class, or Unknown for classes without a qualified
 * name, such as anonymous or local ones.
 */
package ic.service.impl

import ic.service.BaseService

fun BaseService.throwNotReusable(): Nothing {

    throw RuntimeException(
        "Service " + (this::class.qualifiedName ?: "Unknown") + " is not reusable"
    )

}
