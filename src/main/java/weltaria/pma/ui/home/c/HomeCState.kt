/*
 * Declares a stateless singleton that serves as the home controller's state type.
 */
package weltaria.pma.ui.home.c

@Deprecated("To remove")
object HomeCState
