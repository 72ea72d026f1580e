/*
 * Builds an empty view as a space of zero width and height.
 */
package ic.gui.scope.ext.views.noview

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.empty.EmptyView

inline fun NoView () : EmptyView =
	Space(0f, 0f)
