/*
 * A singleton exception, so every throw reuses one shared instance.
 */
package ic.base.throwables

object NotAuthorizedException: Exception()
