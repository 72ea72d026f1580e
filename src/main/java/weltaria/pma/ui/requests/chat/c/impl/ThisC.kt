/*
 * Gives extension functions the RequestChatC receiver itself under a name.
 */
package weltaria.pma.ui.requests.chat.c.impl

import weltaria.pma.ui.requests.chat.c.RequestChatC

internal inline val RequestChatC.thisC: RequestChatC
    get() = this
