/*
 * Wraps a lambda as a Removable; the lambda must throw NotExistsException to report a missing
 * target.
 */
package ic.ifaces.removable

import ic.base.throwables.NotExistsException

fun Removable (removeOrThrowNotExists: () -> Unit) : Removable = object : Removable {

    @Throws(NotExistsException::class)
    override fun removeOrThrowNotExists() = removeOrThrowNotExists.invoke()

}
