/*
 * Builds the button's inner view from one Boolean key: getKey reports whether getState() is
 * ButtonVState.Waiting, and initValue turns that key into either the style-matched loading
 * indicator or a MainButtonRow of label plus optional icon. Text, style, icon and resources are
 * fixed at construction, so the waiting flag is the only input that changes which tree is built.
 */
package weltaria.pma.ui.common.v.view.button

import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.graphics.image.Image
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

// Shows a loading indicator while waiting, otherwise the label with an optional right icon.
class MainButtonContent(
    private val getState: () -> ButtonVState,
    private val res: PmaGuiResources,
    private val rightIcon: Image?,
    private val thirdPartyViews: PmaThirdPartyViews,
    private val text: String,
    private val style: MainButtonStyle,
) : CachedVal1<View, Boolean>() {

    /**
     * Any state other than Waiting yields false, so every non-waiting state gets the same label
     * layout.
     */
    override fun getKey(): Boolean = getState() is ButtonVState.Waiting

    override fun initValue(key: Boolean): View = (
        if (key) {
            Switch(
                MainButtonLoadingIndicator(thirdPartyViews, style),
            )
        }
        else {
            MainButtonRow(
                List<View>(
                    MainButtonText(
                        text = text,
                        style = style,
                        res = res,
                    ),
                    (
                        if (rightIcon == null) {
                            // With no icon, a zero-size Space fills the second slot, so the row
                            // still has two children.
                            Space(0F, 0F)
                        }
                        else {
                            // The icon row starts with a spacer of half res.dim.padding before the
                            // icon; a padding of 16 gives a gap of 8.
                            MainButtonIconRow(
                                List<View>(
                                    Space(res.dim.padding / 2),
                                    MainButtonIcon(
                                        image = rightIcon,
                                        res = res,
                                        style = style,
                                    ),
                                )
                            )
                        }
                    ),
                )
            )
        }
    )

}
