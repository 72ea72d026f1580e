/*
 * Prefixes the request number with a fixed sign character, joined by string concatenation.
 */
package weltaria.pma.ui.common.requests.c.impl

import weltaria.pma.model.requests.Request

fun generateRequestNumberText(request: Request): String =
	"\u2116" + request.number
