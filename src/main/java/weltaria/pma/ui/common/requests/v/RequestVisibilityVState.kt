/*
 * Defines the two view-layer request visibilities, public and private, as singletons.
 */
package weltaria.pma.ui.common.requests.v

sealed class RequestVisibilityVState {
	object Public : RequestVisibilityVState()
	object Private : RequestVisibilityVState()
}
