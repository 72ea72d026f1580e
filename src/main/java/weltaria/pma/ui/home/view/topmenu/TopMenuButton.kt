/*
 * Builds one clickable top-menu button for the home screen as a view tree: a PmaCard wraps a
 * centered Stack, and inside it a padded Column puts an icon in a 32-unit circle above a 12-size
 * text label. All dimensions, colors and fonts come from the given res, and onClick goes straight
 * to the PmaCard.
 */
package weltaria.pma.ui.home.view.topmenu

import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

import weltaria.pma.ui.common.v.view.cards.Circle
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The Stack size is the fixed 100 x 120 minus the outline on both sides, so an outline thickness
 * of 2 gives 96 x 116. The Padding uses res.dim.padding on its sides but sets the right side to
 * minus half of it, so a padding of 8 gives a right value of -4. The circle is aligned left within
 * the Column. Its icon is tinted with titleContent on a titleBackground fill, and the label's
 * lines are aligned left.
 */
fun TopMenuButton(
    res: PmaGuiResources,
    icon: Image,
    onClick: () -> Unit,
    buttonText: String,
): View =
    PmaCard(
        res = res,
        content = Stack(
            // The outline is drawn inside the fixed 100 x 120 button size
            width = 100 - res.dim.cardOutlineThickness * 2,
            height = 120 - res.dim.cardOutlineThickness * 2,
            horizontalAlign = center,
            verticalAlign = center,
            children = List(
                Padding(
                    padding = res.dim.padding,
                    right = -res.dim.padding / 2,
                    child = Column(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.POSITIVE_INFINITY,
                        horizontalAlign = center,
                        verticalAlign = center,
                        children = List(
                            Circle(
                                res = res,
                                size = 32f,
                                horizontalAlign = left,
                                backgroundColor = res.clr.titleBackground,
                                content = Image(
                                    width = Float.NEGATIVE_INFINITY,
                                    height = Float.NEGATIVE_INFINITY,
                                    image = icon,
                                    tint = res.clr.titleContent,
                                ),
                            ),
                            Space(),
                            Text(
                                width = Float.POSITIVE_INFINITY,
                                horizontalAlign = center,
                                verticalAlign = center,
                                textHorizontalAlign = left,
                                size = 12F,
                                font = res.fnt.w400,
                                color = res.clr.content,
                                text = buttonText,
                            ),
                        ),
                    ),
                ),
            ),
        ),
        onClick = onClick,
    )
