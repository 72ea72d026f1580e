/*
 * Extension property that returns the receiver window itself.
 */
package weltaria.pma.ui.contacts.impl

import weltaria.pma.ui.contacts.ContactsWindow

internal val ContactsWindow.thisContactsWindow: ContactsWindow get() = this
