package ic.graphics.image.fromurl.impl

import ic.graphics.util.ResizeMode

/**
 * Key of the image RAM cache: one entry per URL and resize mode.
 */
@PublishedApi
internal data class UrlAndResizeMode (
	val urlString: String,
	val resizeMode: ResizeMode
)
