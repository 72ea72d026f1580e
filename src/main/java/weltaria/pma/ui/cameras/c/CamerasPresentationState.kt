/*
 * Single-valued state: setting it carries no data and only triggers the presenter's onSetState.
 */
package weltaria.pma.ui.cameras.c

object CamerasPresentationState
