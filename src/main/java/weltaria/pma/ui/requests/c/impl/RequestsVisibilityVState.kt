/*
 * Maps the controller's request visibility to the matching view-state visibility, Private to
 * Private and Public to Public.
 */
package weltaria.pma.ui.requests.c.impl

import weltaria.pma.model.requests.Request
import weltaria.pma.ui.common.requests.v.RequestVisibilityVState
import weltaria.pma.ui.requests.c.RequestsC

val RequestsC.requestsVisibilityVState: RequestVisibilityVState get() = when (requestsVisibility) {
    Request.Visibility.Private ->   RequestVisibilityVState.Private
    Request.Visibility.Public ->    RequestVisibilityVState.Public
}
