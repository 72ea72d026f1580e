/*
 * Builds one clickable contact row, padded on all sides. The row shows an icon chosen by contact
 * type, a gap and the contact title. A tap passes the group id and contact id to onClickContact,
 * which resolves them against the window's loaded groups.
 */
package weltaria.pma.ui.contacts.view

import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

import weltaria.pma.ui.contacts.ContactsWindow
import weltaria.pma.ui.contacts.impl.onClickContact

internal fun ContactsWindow.ContactView(
    groupId: Long,
    contact: ViewState.Contact,
): View {
    // The same res.dim.padding value also sets the gap between the icon and the text.
    val padding: Float = res.dim.padding
    return Clickable(
        onClick = { onClickContact(groupId, contact.contactId) },
        child = Padding(padding = padding, child = run {
                // This when has no else branch, so adding a ContactType constant fails to compile
                // until it gets an icon here.
                val icon: Image = when (contact.type) {
                    ViewState.ContactType.Phone -> res.ico.contactsPhone
                    ViewState.ContactType.Email -> res.ico.contactsEmail
                    ViewState.ContactType.Address -> res.ico.contactsAddress
                    ViewState.ContactType.Other -> res.ico.contactsOther
                }
            // The icon tint and the text colour both use res.clr.content, so they always match.
            // The text alone has a weight of 1f.
            Row(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                horizontalAlign = center,
                verticalAlign = center,
                children = List(
                Image(
                    width = Float.NEGATIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    image = icon,
                    tint = res.clr.content
                ),
                Space(res.dim.padding),
                Text(
                    width = Float.POSITIVE_INFINITY,
                    weight = 1f,
                    horizontalAlign = center,
                    verticalAlign = center,
                    textHorizontalAlign = left,
                    size = 16f,
                    font = res.fnt.w500,
                    color = res.clr.content,
                    text = contact.title
                )
                )
            )
        })
    )
}
