/*
 * Builds the main screen's bottom navigation bar as a Material card that stacks a blurred
 * background, a touch-screening layer and a column holding a 1-unit outline strip, a row of
 * buttons and bottom decor space. The row starts with three fixed buttons for Home, Requests and
 * Community, then adds one button per plugin that is a MainPagePlugin. Each button's isSelected
 * lambda calls getState when it is evaluated, so selection follows the current page instead of a
 * value captured at build time. Clicks are forwarded to the MainVEnv callback.
 */
package weltaria.pma.ui.main.view

import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.touch.TouchScreening
import ic.gui.view.card.CardView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus
import weltaria.pma.plugins.MainPagePlugin
import weltaria.pma.plugins.PmaGuiPlugin
import weltaria.pma.ui.common.v.view.screen.BlurryBackground
import weltaria.pma.ui.main.v.MainVEnv
import weltaria.pma.ui.main.v.MainVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Button order follows the plugins list: with plugins [A: MainPagePlugin, B: other, C:
 * MainPagePlugin] the row is Home, Requests, Community, A, C. With an empty list the row holds
 * only the three fixed buttons.
 */
fun WindowScope.BottomBar(
    res: PmaGuiResources,
    getState: () -> MainVState,
    callback: MainVEnv,
    plugins: List<PmaGuiPlugin>
): CardView = Material(
    child = Stack(
        width = Float.POSITIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        children = List(
            BlurryBackground(res.clr.titleBackground),
            TouchScreening(),
            Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                children = List(
                    Solid(res.clr.cardOutline, Float.POSITIVE_INFINITY, 1F),
                    Row(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        children = List(
                            BottomBarButton(
                                res = res,
                                icon = res.ico.home,
                                selectedIcon = res.ico.homeSelected,
                                text = res.str.main1,
                                isSelected = {
                                    getState().page == MainVState.Page.Home
                                },
                                onClick = callback::notifyClickHome
                            ),
                            BottomBarButton(
                                res = res,
                                icon = res.ico.requests,
                                selectedIcon = res.ico.requestsSelected,
                                text = res.str.requests,
                                isSelected = {
                                    getState().page === MainVState.Page.Requests
                                },
                                onClick = callback::notifyClickRequests
                            ),
                            BottomBarButton(
                                res = res,
                                icon = res.ico.community,
                                selectedIcon = res.ico.communitySelected,
                                text = res.str.community,
                                isSelected = {
                                    getState().page ==
                                            MainVState.Page.Community
                                },
                                onClick = callback::notifyClickCommunity
                            )
                        ) + run {

                            // Plugins: only those that provide a main page get a button
                            val pluginButtons: EditableList<ColumnView> = DefaultEditableList()
                            // Indices are Long to match plugins.length. The range 0L until length
                            // covers 0 to length-1 and is empty when length is 0.
                            for (index in 0L until plugins.length) {
                                // Each iteration declares a fresh val, so every button's lambdas
                                // below capture their own plugin rather than the last one in the
                                // loop.
                                val plugin = plugins[index]
                                // The is check smart-casts plugin, which gives access to pageIcon,
                                // name and id. pageIcon serves as both the normal and the selected
                                // icon, so a plugin button's icon looks the same whether or not it
                                // is selected.
                                if (plugin is MainPagePlugin) {
                                    // A plugin button counts as selected when the page equals
                                    // Page.Plugin with this plugin's id. Clicking it reports that
                                    // same id through notifyClickPluginPage.
                                    pluginButtons.add(
                                        BottomBarButton(
                                            res = res,
                                            icon = plugin.pageIcon,
                                            selectedIcon = plugin.pageIcon,
                                            text = plugin.name,
                                            isSelected = {
                                                getState().page == MainVState.Page.Plugin(plugin.id)
                                            },
                                            onClick = {
                                                callback.notifyClickPluginPage(
                                                    pluginId = plugin.id
                                                )
                                            }
                                        )
                                    )
                                }
                            }
                            // The list returned from run is appended with plus after the three
                            // fixed buttons, so plugin buttons always come after them.
                            pluginButtons
                        }
                    ),
                    BottomDecorSpace(),
                )
            )
        )
    )
)
