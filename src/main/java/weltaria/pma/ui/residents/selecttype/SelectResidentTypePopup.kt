/*
 * Specializes the shared resident-type selection popup to show no header, leaving resources,
 * third-party views and selection handling to subclasses.
 */
package weltaria.pma.ui.residents.selecttype

import ic.gui.dim.dp.ext.dp
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.empty.EmptyView

abstract class SelectResidentTypePopup: ASelectResidentTypePopup() {

    // No header: an empty zero-sized space
    override fun HeaderView(): EmptyView {
        return Space(0.dp, 0.dp)
    }

}
