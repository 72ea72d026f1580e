/*
 * Builds the address step of the complete-profile screen as a scrollable form of fields. Nothing
 * is cached: each field reads its text and button state by calling getState() through its own
 * lambda, so the view follows the current CompleteProfileVState.Address. Every click or edit is
 * passed on to the matching notify method of CompleteProfileVCallback. The fields are laid out in
 * three groups: the house type on its own, then street beside house, then apartment, floor and
 * entrance, which appear only while the state's isApartmentRowShown is true.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.fields.PmaField
import weltaria.pma.ui.common.view.fields.PmaFieldLikeButton
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVCallback
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The suppression allows the capitalised function name, which lets AddressView be called like the
 * other view builders it uses. The caller provides getState as a function rather than a value, and
 * every field lambda calls it again, so the state must be ready whenever the view asks for it, not
 * only when the view is built. The three dropdown-like fields only report clicks through the
 * callback and never change the state themselves. The three PmaField inputs pass each new text to
 * the callback, and what they show next comes from getState().
 */
@Suppress("FunctionName")
internal fun AddressView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> CompleteProfileVState.Address,
    callback: CompleteProfileVCallback
): VerticalScrollView {

    // In the street and house row, the street field gets weight = 2f and the house field gives no
    // weight, so how the width is shared depends on PmaFieldLikeButton's default. The apartment,
    // floor and entrance fields accept Integer input of at most five characters each. The Space
    // above their row sits inside the Hideable, so the gap disappears along with the row and
    // leaves no trailing padding when the row is hidden.
    return VerticalScroll(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        child = Padding(
            padding = res.dim.padding,
            child = Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                verticalAlign = top,
                children = List(
                    PmaFieldLikeButton(
                        res = res,
                        thirdPartyViews = thirdPartyViews,
                        label   = res.str.houseType,
                        getText   = { getState().addressTypeText },
                        onClick = { callback.notifyClickAddressType() },
                        getState = { getState().addressTypeButtonState },
                        isDropdown = true
                    ),
                    Space(height = res.dim.padding),
                    Row(
                        width  = Float.POSITIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        children = List(
                            PmaFieldLikeButton(
                                res = res,
                                weight = 2f,
                                thirdPartyViews = thirdPartyViews,
                                label   = res.str.street,
                                getText   = { getState().streetText },
                                onClick = { callback.notifyClickStreet() },
                                getState = { getState().streetButtonState },
                                isDropdown = true
                            ),
                            Space(width = res.dim.padding),
                            PmaFieldLikeButton(
                                res = res,
                                thirdPartyViews = thirdPartyViews,
                                label   = res.str.house,
                                getText   = { getState().houseText },
                                onClick = { callback.notifyClickHouse() },
                                getState = { getState().houseButtonState },
                                isDropdown = true
                            )
                        )
                    ),
                    // Apartment, floor and entrance are shown only when the state asks for them
                    Hideable(
                        isVisible = { getState().isApartmentRowShown },
                        child = Column(
                            width  = Float.POSITIVE_INFINITY,
                            height = Float.NEGATIVE_INFINITY,
                            children = List(
                                Space(height = res.dim.padding),
                                Row(
                                    width  = Float.POSITIVE_INFINITY,
                                    height = Float.NEGATIVE_INFINITY,
                                    children = List(
                                        PmaField(
                                            res = res,
                                            label = res.str.apartment,
                                            inputType = TextInput.Type.Integer,
                                            maxLength = 5,
                                            getText = { getState().apartmentText },
                                            onTextChange = { callback.notifyApartmentTextChanged(it) }
                                        ),
                                        Space(width = res.dim.padding),
                                        PmaField(
                                            res = res,
                                            label = res.str.floor,
                                            inputType = TextInput.Type.Integer,
                                            maxLength = 5,
                                            getText = { getState().floorText },
                                            onTextChange = { callback.notifyFloorTextChanged(it) }
                                        ),
                                        Space(width = res.dim.padding),
                                        PmaField(
                                            res = res,
                                            label = res.str.entrance,
                                            inputType = TextInput.Type.Integer,
                                            maxLength = 5,
                                            getText = { getState().entranceText },
                                            onTextChange = { callback.notifyEntranceTextChanged(it) }
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )
    )
}
