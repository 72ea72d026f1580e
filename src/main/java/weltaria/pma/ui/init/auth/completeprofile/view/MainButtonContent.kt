/*
 * Chooses what the main button shows through a CachedVal1. While the next-button state is Waiting
 * it shows a loading indicator. Otherwise it shows a row with the label and an optional right
 * icon.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonContent(
    private val res: PmaGuiResources,
    private val rightIcon: Image?,
    private val thirdPartyViews: PmaThirdPartyViews,
    private val buttonStyle: MainButtonStyle,
    private val getState: () -> CompleteProfileVState
) : CachedVal1<View, Boolean>() {
    /**
     * With rightIcon null, the second item is a zero-size Space, so the row has two children
     * either way. With an icon, half the resource padding separates the icon from the label.
     */
    override fun initValue(key: Boolean): View {
        return if (key) Switch(MainButtonLoader(thirdPartyViews, buttonStyle))
            else MainButtonTextRow(
                List(
                    MainButtonLabel(res, buttonStyle, getState),
                    if (rightIcon == null) Space(0F, 0F)
                    else MainButtonIconRow(
                        List(
                            Space(res.dim.padding / 2),
                            MainButtonIcon(rightIcon, res, buttonStyle)
                        )
                    )
                )
            )
    }
    /**
     * Only Waiting gives true, so Active and Inactive map to the same key and share one label
     * view.
     */
    override fun getKey() = getState().nextButtonState is ButtonVState.Waiting
}
