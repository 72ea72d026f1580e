/*
 * Kinds of failure a screen can report; only Message carries its own text.
 */
package weltaria.pma.ui.common.failure.c

sealed class Failure {
    object Connection : Failure()
    object Unknown : Failure()
    data class Message(
        val message: String
    ) : Failure()
    object NotAuthorized : Failure()
}
