/*
 * Builds a blurred Solid from the given colour. Its alpha is forced to 0 on iOS and 0.875
 * elsewhere, ignoring the caller's alpha.
 */
package weltaria.pma.ui.common.v.view.screen

import ic.base.platform.PlatformType
import ic.base.platform.platformType
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.card.CardView

fun BlurryBackground(color: Color): CardView = Solid(
    color = color.copy(alpha =
    if (platformType is PlatformType.Ios) 0f
    else 0.875f
    ),
    blurRadius = 16f
)
