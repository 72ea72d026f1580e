/*
 * Builds the documents screen for a DocumentsWindow as a top-bar screen. Its body is the window's
 * content view followed by bottom decor space, and the area under the title holds the address
 * description and two tabs. Each tab sets window.isPersonal and then calls window.load(), so
 * whatever load reads depends on that flag being set first. Visibility of the personal tab and the
 * description text are lambdas over window state.
 */
package weltaria.pma.ui.documents.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.common.view.tabs.PmaTabs
import weltaria.pma.ui.common.view.tabs.Tab
import weltaria.pma.ui.documents.DocumentsWindow
import weltaria.pma.ui.documents.impl.load

/**
 * Declared as an extension on DocumentsWindow, so the window's res, address, isPersonal, close and
 * load are reachable from here without being passed in.
 */
fun DocumentsWindow.DocumentsScreen(): View {

    // Gives the receiver an explicit name so the nested builder lambdas below refer to the window
    // rather than to any receiver those builders may supply.
    val window: DocumentsWindow = this
    // The back action closes the window. The description text falls back to an empty string when
    // window.address is null. The common tab counts as selected whenever isPersonal is false.
    return ScreenWithTopBar(
        res,
        titleText = res.str.documents,
        spaceBetweenTitleAndContent = res.dim.padding / 2,
        onClickBack = { window.close() },
        initContent = {
            Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.POSITIVE_INFINITY,
                weight = 1F,
                horizontalAlign = center,
                verticalAlign = center,
                children = List(
                    window.ContentView(),
                    window.BottomDecorSpace()
                )
            )
        },
        initTitleBottomContent = {
            Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                weight = 1F,
                horizontalAlign = center,
                verticalAlign = center,
                children = List(
                    Padding(
                        horizontal = window.res.dim.padding,
                        top = window.res.dim.padding / 2,
                        child = Text(
                            width = Float.POSITIVE_INFINITY,
                            weight = 1F,
                            horizontalAlign = center,
                            verticalAlign = center,
                            textHorizontalAlign = left,
                            size = 14F,
                            font = window.res.fnt.w400,
                            color = window.res.clr.titleContentInactive,
                            getText = { window.address?.description ?: "" }
                        )
                    ),
                    Space(
                        height = window.res.dim.padding
                    ),
                    PmaTabs(
                        window.res,
                        List(
                            Tab(
                                window.res,
                                window.res.str.common,
                                { !window.isPersonal },
                                {
                                    // The flag is written before load is called so that load reads
                                    // the common mode, not the previous one.
                                    window.isPersonal = false
                                    window.load()
                                }
                            ),
                            // The personal tab is shown only to owners
                            Hideable(
                                isVisible = { window.address?.residentType == Resident.Type.Owner }
                            ) {
                                Tab(
                                    window.res,
                                    window.res.str.personal,
                                    { window.isPersonal },
                                    {
                                        // As on the common tab, the flag changes first and load
                                        // runs after it, so reloading reads the personal mode;
                                        // swapping these two lines would load with the old value.
                                        window.isPersonal = true
                                        window.load()
                                    }
                                )
                            }
                        )
                    )
                )
            )
        }
    )
}
