package ic.base.throwables

/**
 * Carries a message meant to be shown to the user, e.g. an error text given by a server.
 */
class MessageException(override val message: String) : Exception(message)
