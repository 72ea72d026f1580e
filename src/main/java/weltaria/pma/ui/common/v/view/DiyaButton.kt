/*
 * Builds a 56dp card button whose look, content and clickability are all driven by a state
 * supplier. The button is a stack of three layers: a background card, a switched content layer,
 * and a clickable overlay on top. Each layer calls getState when it is queried, so callers change
 * the button by changing what getState returns rather than by rebuilding it. The second overload
 * adapts fixed text to the supplier-based version.
 */
package weltaria.pma.ui.common.v.view

import ic.gui.dim.dp.ext.dp
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.empty.touch.ClickableView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text

fun DiyaButton(
    res: PmaGuiResources,
    getText: () -> String,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> ButtonVState,
    onClick: () -> Unit,
): CardView = Material(
    cornersRadius = 16f,
    child = Stack(
        children = List(
            object : CardView() {

                // The background and the click overlay declare the same infinite size, weight and
                // centered alignment, so the touch area matches the colored area.
                override val layoutWidth get() = Float.POSITIVE_INFINITY
                override val layoutHeight get() = Float.POSITIVE_INFINITY
                override val layoutWeight get() = 1f
                override val layoutHorizontalAlign get() = center
                override val layoutVerticalAlign get() = center
                override val opacity get() = 1f

                // Only Inactive gets the dimmed color. Waiting falls into the else branch, so a
                // waiting button keeps the normal color behind its spinner.
                override val backgroundColor: Color get() = when (getState()) {
                    is ButtonVState.Inactive -> res.clr.buttonInactive
                    else -> res.clr.button
                }

            },
            Switch(
                // The content is rebuilt only when the waiting flag changes
                object : CachedVal1<View, Boolean>() {
                    // The key is true only for Waiting. Active and Inactive share the false key,
                    // so moving between them keeps the same row and changes only the color and
                    // clickability.
                    override fun getKey() = getState() == ButtonVState.Waiting
                    override fun initValue(key: Boolean): View {
                        return if (key) {
                            // The white indicator at 25dp replaces the icon and text entirely
                            // while the key is true.
                            thirdPartyViews.LoadingIndicatorWhite(25.dp)
                        } else {
                            // The row is built once per key change, but Text receives getText as a
                            // supplier. The label can therefore change without the cached row
                            // being rebuilt.
                            Row(
                                width = Float.NEGATIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY,
                                children = List(
                                    Image(
                                        width = Float.NEGATIVE_INFINITY,
                                        height = Float.NEGATIVE_INFINITY,
                                        image = res.ico.diya
                                    ),
                                    Space(width = 8.dp),
                                    Text(
                                        width = Float.NEGATIVE_INFINITY,
                                        getText = getText,
                                        size = 16.dp,
                                        font = res.fnt.medium,
                                        color = Color.white,
                                        horizontalAlign = center,
                                        verticalAlign = center,
                                        textHorizontalAlign = left
                                    ),
                                ),
                                horizontalAlign = center,
                                verticalAlign = center
                            )
                        }
                    }
                }
            ),
            object : ClickableView() {
                // A primary click forwards to the caller's callback. Secondary clicks are accepted
                // as a no-op and reported as disabled below.
                override fun onClick() = onClick.invoke()
                override fun onSecondaryClick() {}
                // Taps reach onClick only in the Active state. Both Waiting and Inactive block
                // them even though Waiting looks enabled.
                override fun isClickEnabled() = getState() is ButtonVState.Active
                override fun isSecondaryClickEnabled() = false
                override val layoutWidth get() = Float.POSITIVE_INFINITY
                override val layoutHeight get() = Float.POSITIVE_INFINITY
                override val layoutWeight get() = 1f
                override val layoutHorizontalAlign get() = center
                override val layoutVerticalAlign get() = center
            },
        ),
        height = 56.dp,
        horizontalAlign = center,
        verticalAlign = center,
    ),
)

/**
 * Wraps the constant text in a lambda that always returns the same string, so both overloads share
 * one implementation.
 */
fun DiyaButton(
    res: PmaGuiResources,
    text: String,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> ButtonVState,
    onClick: () -> Unit,
): CardView = DiyaButton(
    res = res,
    getText = { text },
    thirdPartyViews = thirdPartyViews,
    getState = getState,
    onClick = onClick,
)
