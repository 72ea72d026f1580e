/*
 * Builds one row of the residents list from a resident's view state. The row has a card with a
 * role or unconfirmed icon, the name with a role line under it, and a menu icon shown only when
 * the state asks for it. The content is built first so the outer Stack can take its measured size.
 * Under it lies a Clickable that reports the resident's id to the callback only while the menu is
 * visible.
 */
package weltaria.pma.ui.residents.view

import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.common.v.ResidentTypeVState
import weltaria.pma.ui.residents.v.ResidentsVCallback
import weltaria.pma.ui.residents.v.ResidentsVState

// Sizes: Float.POSITIVE_INFINITY fills the container, Float.NEGATIVE_INFINITY wraps the content.
fun ItemView(
    res: PmaGuiResources,
    item: ResidentsVState.Resident,
    callback: ResidentsVCallback
): View {

    // This same flag both shows the menu icon and enables the click layer, so a row without a menu
    // icon ignores taps.
    val menuVisible = item.isMenuVisible

    // This is kept in a variable because the Stack below reads its layoutWidth and layoutHeight.
    // The row fills the width and wraps its height.
    val content = Padding(
        padding = res.dim.padding,
        child = Row(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            children = List(
                PmaCard(
                    res,
                    content = Padding(
                        padding = res.dim.padding / 2,
                        child = Image(
                            width = Float.NEGATIVE_INFINITY,
                            height = Float.NEGATIVE_INFINITY,
                            image = if (item.isConfirmed) {
                                // This is a when expression with no else branch. If
                                // ResidentTypeVState gains a value, it will not compile until that
                                // value gets an icon here.
                                when (item.type) {
                                    ResidentTypeVState.Owner -> res.ico.residentOwner
                                    ResidentTypeVState.Member -> res.ico.residentMember
                                    ResidentTypeVState.Tenant -> res.ico.residentTenant
                                }
                            } else {
                                // An unconfirmed resident gets this one icon whatever its type,
                                // with the inactive tint.
                                res.ico.residentNonConfirmed
                            },
                            tint = if (item.isConfirmed) res.clr.content else res.clr.contentInactive
                        )
                    )
                ),
                Space(res.dim.padding),
                Column(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    children = List(
                        Text(
                            width = Float.POSITIVE_INFINITY,
                            textHorizontalAlign = left,
                            text = item.name,
                            size = 16f,
                            font = res.fnt.w500,
                            color = if (item.isConfirmed) res.clr.content else res.clr.contentInactive
                        ),
                        Space(height = res.dim.padding / 4),
                        Text(
                            width = Float.POSITIVE_INFINITY,
                            textHorizontalAlign = left,
                            text = when {
                                // This check runs before the type, so an unconfirmed Owner reads
                                // as nonActivatedUser rather than owner. The subtitle colour is
                                // always inactive, while the name's colour follows isConfirmed.
                                !item.isConfirmed -> res.str.nonActivatedUser
                                else -> when (item.type) {
                                    // As with the icon, every resident type needs its own label,
                                    // or this when will not compile.
                                    ResidentTypeVState.Owner -> res.str.owner
                                    ResidentTypeVState.Member -> res.str.member
                                    ResidentTypeVState.Tenant -> res.str.tenant
                                }
                            },
                            size = 14f,
                            font = res.fnt.w400,
                            color = res.clr.contentInactive
                        )
                    )
                ),
                if (item.isMenuVisible) {
                    // The leading Space keeps the menu icon one padding away from the text column,
                    // and the icon is aligned to the top of the row.
                    Row(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        children = List(
                            Space(res.dim.padding),
                            Image(
                                width = Float.NEGATIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY,
                                verticalAlign = top,
                                image = res.ico.menu,
                                tint = res.clr.content
                            )
                        )
                    )
                } else {
                    // The branch must yield a View, so a zero-size Space fills this slot without
                    // taking any width from the row.
                    Space(0f, 0f)
                }
            )
        )
    )

    // The clickable layer lies under the content and takes the content's size
    return Stack(
        width = content.layoutWidth,
        height = content.layoutHeight,
        children = List(
            Clickable(
                isClickEnabled = menuVisible,
                width = Float.POSITIVE_INFINITY,
                height = Float.POSITIVE_INFINITY,
                onClick = { callback.notifyClickResidentMenu(item.residentId) }
            ),
            content
        )
    )

}
