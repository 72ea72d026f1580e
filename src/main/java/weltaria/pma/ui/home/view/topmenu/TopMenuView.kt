/*
 * Builds the home screen's scrollable row of menu buttons: plugin buttons placed Left come first,
 * then the four built-in buttons (cameras, water delivery, contacts, emergency request), then
 * plugin buttons placed Right. Plugin buttons report clicks through onClickPluginButton with their
 * plugin's id, while built-in buttons call the matching HomeVCallback method.
 */
package weltaria.pma.ui.home.view.topmenu

import ic.gui.align.center
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copy
import ic.struct.list.ext.plus
import weltaria.pma.features.PmaFeatures
import weltaria.pma.features.PmaProjectType
import weltaria.pma.plugins.HomeButtonPlugin
import weltaria.pma.ui.common.v.view.PmaHorizontalScroll
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.res.PmaGuiResources

fun TopMenuView(
    res: PmaGuiResources,
    callback: HomeVCallback,
    features: PmaFeatures,
    plugins: List<HomeButtonPlugin>,
    onClickPluginButton: (String) -> Unit
): PaddingView {
    // Plugin buttons placed on the left go before the built-in buttons, those placed on the right go after them
    val leftPluginButtons = DefaultEditableList<View>()
    // Both loops walk plugins in list order, so plugins on the same side keep their relative
    // order; a plugin whose placement is neither Left nor Right is skipped by both.
    for (index in 0L until plugins.length) {
        val plugin = plugins.get(index)
        if (plugin.buttonPlacement != HomeButtonPlugin.ButtonPlacement.Left) continue
        leftPluginButtons.add(
            TopMenuButton(
                res,
                plugin.buttonIcon,
                { onClickPluginButton(plugin.id) },
                plugin.buttonText
            )
        )
    }
    // The contacts label depends on the project type, Weltaria showing osbbContacts and WhiteLabel
    // showing contacts; that when has no else branch, so a new project type needs its own branch.
    val mainButtons = leftPluginButtons + List(
        TopMenuButton(
            res,
            res.ico.cameras,
            callback::notifyClickCameras,
            res.str.video
        ),
        TopMenuButton(
            res,
            res.ico.water,
            { callback.notifyClickWaterDelivery() },
            res.str.waterDelivery
        ),
        TopMenuButton(
            res,
            res.ico.contacts,
            callback::notifyClickContacts,
            when (features.projectType) {
                is PmaProjectType.Weltaria -> res.str.osbbContacts
                is PmaProjectType.WhiteLabel -> res.str.contacts
            }
        ),
        TopMenuButton(
            res,
            res.ico.emergencyRequest,
            { callback.notifyClickEmergencyRequest() },
            res.str.emergencyRequest
        )
    )
    val rightPluginButtons = DefaultEditableList<View>()
    for (index in 0L until plugins.length) {
        val plugin = plugins.get(index)
        if (plugin.buttonPlacement != HomeButtonPlugin.ButtonPlacement.Right) continue
        rightPluginButtons.add(
            TopMenuButton(
                res,
                plugin.buttonIcon,
                { onClickPluginButton(plugin.id) },
                plugin.buttonText
            )
        )
    }
    // Example: plugins [A Right, B Left, C Right] give B, cameras, water, contacts, emergency, A,
    // C.
    val buttons = mainButtons + rightPluginButtons
    // The vertical padding sits outside the scroll and stays fixed, while the horizontal padding
    // is inside it and scrolls with the buttons.
    return PaddingView(
        vertical = res.dim.padding,
        child = PmaHorizontalScroll(
            res,
            PaddingView(
                horizontal = res.dim.padding,
                child = RowView(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    children = buttons.copy {
                        Space(width = res.dim.padding)
                    },
                    horizontalAlign = center,
                    verticalAlign = center
                )
            )
        )
    )
}
