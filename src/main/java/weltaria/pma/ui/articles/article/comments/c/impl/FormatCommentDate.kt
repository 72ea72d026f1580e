/*
 * Formats a comment time in the uk/UA locale. A time on today's date gives "HH:mm", for example
 * 14:05, any other day gives the day and full month name, and null gives null.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.system.funs.currentEpochTimeMs
import ic.util.locale.Locale
import ic.util.text.time.formatTime
import ic.util.time.Time
import ic.util.time.funs.areSameDay
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC

internal fun ArticleCommentsC.formatCommentTime(
	time: Time?
): String? =
	if (time != null && areSameDay(timeA = Time(currentEpochTimeMs), timeB = time)) {
		time.formatTime(pattern = "HH:mm", locale = Locale("uk", "UA"), false)
	} else {
		time?.formatTime(pattern = "d MMMM", locale = Locale("uk", "UA"), false)
	}
