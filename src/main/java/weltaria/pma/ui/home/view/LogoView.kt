/*
 * Builds the home screen's logo block. When the resources hold no home logo, it returns an empty
 * zero-size space. Otherwise it returns a column holding the logo image followed by an 8-unit
 * space. The children list and both alignments are computed once, and the column's getters return
 * those same values on every read.
 */
package weltaria.pma.ui.home.view

import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.container.group.column.ColumnView
import ic.graphics.color.Color
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

fun LogoView(res: PmaGuiResources): ContainerView {
    // This check runs only when LogoView is called, so the returned view never switches between
    // the empty space and the column afterwards.
    return if (res.img.homeLogo == null) {
        Space(width = 0f, height = 0f)
    } else {
        // The list is created once here, so every read of the children getter yields this same
        // instance rather than new views.
        val columnChildren = List<View>(
            Image(width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY, image = res.img.homeLogo!!),
            Space(height = 8f)
        )
        val columnHorizontalAlign = center
        val columnVerticalAlign = center
        // Full width, height by content, centered in both directions
        object : ColumnView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = columnHorizontalAlign
            override val layoutVerticalAlign: Float get() = columnVerticalAlign
            override val opacity: Float get() = 1f
            override val children: List<View> get() = columnChildren
            /**
             * Layout changes in the column are applied without animation.
             */
            override val toAnimateLayoutChanges: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            /**
             * The lifecycle hooks are empty because the column has nothing to prepare or release
             * beyond its fixed children.
             */
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }
    }
}
