/*
 * GUI app context combining root context operations with an open or closed state.
 */
package ic.gui.app.context

import ic.gui.root.context.GuiRootContext
import ic.ifaces.lifecycle.hasopenstate.HasIsOpenState

interface GuiAppContext : GuiRootContext, HasIsOpenState
