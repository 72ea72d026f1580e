/*
 * Formats a files count as the number plus a plural photos word, or an empty string for zero.
 */
package weltaria.pma.ui.requests.create.c.impl

import weltaria.pma.ui.requests.create.c.CreateRequestC

internal fun CreateRequestC
. formatFilesCount(
	filesCount: Int
): String = when {
	filesCount == 0 -> ""
	else -> filesCount.toString() + " " + environment.res.str.getPhotosCountText(filesCount)
}
