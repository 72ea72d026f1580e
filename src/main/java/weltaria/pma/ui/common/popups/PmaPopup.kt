/*
 * Builds a popup anchored to the bottom of the window, over a dimmed and blurred backdrop. The
 * card is white and rounded, with a small bar above the content that subclasses supply. Subclasses
 * provide resources and ContentView. The base class reads spacing and colors through res, which
 * forwards to resources on every access.
 */
package weltaria.pma.ui.common.popups

import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.align.bottom
import ic.gui.dim.dp.ext.dp
import ic.gui.popup.Popup
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.touch.TouchScreening
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.stack.Stack

abstract class PmaPopup : Popup() {


    protected abstract val resources: PmaGuiResources
    /**
     * Called each time PopupView builds the card. It sits in a Stack after TouchScreening, so the
     * content is drawn above that view.
     */
    protected abstract fun ContentView(): View


    /**
     * Black at 25% alpha with a blur radius of 16, so the screen behind stays faintly visible.
     */
    override fun WindowScope.BackgroundView(): CardView {
        return Solid(
            Color.black.copy(alpha = .25f),
            blurRadius = 16F
        )
    }


    override fun WindowScope.PopupView(): ColumnView {
        // Qualified with this@PmaPopup so the popup's own property is read inside the WindowScope
        // receiver.
        val res = this@PmaPopup.res
        // Bottom alignment keeps the card at the foot of the column, with BottomDecorSpace placed
        // after it.
        return Column(
            verticalAlign = bottom,
            children = List(
                Padding(
                    padding = res.dim.padding,
                    child = Material(
                        backgroundColor = Color.white,
                        cornersRadius = 44.dp,
                        child = Column(
                            children = List(
                                Space(height = 10.dp),

                                // Top decor line
                                Material(
                                    backgroundColor = res.clr.contentInactive,
                                    cornersRadius = 2.dp,
                                    child = Space(width = 50.dp, height = 4.dp)
                                ),

                                Space(height = res.dim.padding * 2),

                                Stack(
                                    children = List(
                                        TouchScreening(),
                                        ContentView()
                                    )
                                ),

                                Space(height = res.dim.padding * 2)
                            )
                        )
                    )
                ),
                BottomDecorSpace()
            )
        )
    }


    /**
     * The getter has no backing field, so each read returns the current value of resources.
     */
    internal val res: PmaGuiResources get() = resources


}
