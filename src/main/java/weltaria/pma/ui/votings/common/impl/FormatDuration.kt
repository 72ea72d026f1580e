/*
 * Turns a duration into a localized count-plus-unit label, using minutes below one hour, hours
 * below one day and days otherwise, with the unit word chosen by the count's Plurality.
 */
package weltaria.pma.ui.votings.common.impl

import ic.util.text.natural.Plurality
import ic.util.time.duration.Duration
import weltaria.pma.ui.res.PmaGuiResources

fun formatDuration(res: PmaGuiResources, duration: Duration): String =
    when {
        duration < Duration(1L * 60 * 60 * 1000) -> {
            val minutes = (duration.toDouble() / 1000 / 60).toInt()
            "$minutes ${res.str.minutes(Plurality.of(minutes))}"
        }
        duration < Duration(1L * 24 * 60 * 60 * 1000) -> {
            // The count is truncated toward zero: 90 minutes gives 1.5 hours, shown as 1.
            val hours = (duration.toDouble() / 1000 / 60 / 60).toInt()
            "$hours ${res.str.hours(Plurality.of(hours))}"
        }
        else -> {
            val days = (duration.toDouble() / 1000 / 60 / 60 / 24).toInt()
            "$days ${res.str.days(Plurality.of(days))}"
        }
    }
