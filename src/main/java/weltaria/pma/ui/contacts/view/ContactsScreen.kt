/*
 * Builds the contacts screen on a ScreenWithTopBar. The title depends on the project type, and the
 * back button closes the window. The body is a full-size column with the state-driven content
 * above bottom decor space. Under the title sits a text line whose getText lambda reads viewState,
 * so its text follows the window's current state.
 */
package weltaria.pma.ui.contacts.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List
import weltaria.pma.features.PmaProjectType
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.contacts.ContactsWindow

/**
 * The title and content are spaced by half the standard padding, the same as the address line's
 * top padding.
 */
internal fun ContactsWindow.ContactsScreen() = ScreenWithTopBar(
    res        = res,
    titleText = when (features.projectType) {
        is PmaProjectType.Weltaria      -> res.str.osbbContacts
        is PmaProjectType.WhiteLabel -> res.str.contacts
    },
    spaceBetweenTitleAndContent = res.dim.padding / 2,
    onClickBack = this::close,
    initContent = {
        Column(
            width    = Float.POSITIVE_INFINITY,
            height   = Float.POSITIVE_INFINITY,
            children = List(
                ContentView(),
                BottomDecorSpace()
            )
        )
    },
    initTitleBottomContent = {
        Padding(
            horizontal = res.dim.padding,
            top        = res.dim.padding / 2,
            bottom     = res.dim.padding,
            child      = Text(
                width               = Float.POSITIVE_INFINITY,
                size                = 14F,
                font                = res.fnt.w400,
                color               = res.clr.titleContentInactive,
                textHorizontalAlign = left,
                getText             = {
                    // Address is shown only once the contacts have loaded
                    val state = viewState
                    if (state is ViewState.Loaded) {
                        // The Loaded check runs on the local copy state, so the smart cast is
                        // valid here. The result is the address label, a colon and a space, then
                        // addressText.
                        res.str.address + ": " + state.addressText
                    } else {
                        ""
                    }
                }
            )
        )
    }
)
