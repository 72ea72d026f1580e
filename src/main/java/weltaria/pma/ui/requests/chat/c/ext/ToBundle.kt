/*
 * Stores the chat state in a Bundle, with the text under "text" and the request as a nested Bundle
 * under "request", and restores it from the same keys.
 */
package weltaria.pma.ui.requests.chat.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.ext.fromBundle
import weltaria.pma.model.requests.ext.toBundle
import weltaria.pma.ui.requests.chat.c.RequestChatCState

fun RequestChatCState.toBundle(): Bundle = Bundle(
    "text" to text,
    "request" to request.toBundle()
)

/**
 * Throws if either key is missing, because both reads use !!.
 */
fun RequestChatCState.Companion.fromBundle(bundle: Bundle): RequestChatCState = RequestChatCState(
    text = bundle.getString("text")!!,
    request = Request.fromBundle(bundle.getBundle("request")!!)
)
