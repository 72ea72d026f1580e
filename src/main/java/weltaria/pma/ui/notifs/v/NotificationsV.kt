/*
 * View contract for the notifications screen, whose whole display is one settable
 * NotificationsVState.
 */
package weltaria.pma.ui.notifs.v

import ic.ifaces.state.HasSettableState
import weltaria.pma.ui.common.v.AbstractView

interface NotificationsV : AbstractView, HasSettableState<NotificationsVState>
