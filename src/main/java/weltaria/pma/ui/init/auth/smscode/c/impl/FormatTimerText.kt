package weltaria.pma.ui.init.auth.smscode.c.impl

import ic.system.funs.currentEpochTimeMs
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.util.time.plus
import weltaria.pma.ui.res.PmaResources

/**
 * Returns null once the one-minute wait has passed.
 */
fun formatTimerText(
    res: PmaResources,
    lastRequestTime: Time,
): String? {
    // Time left until a new SMS may be requested: one minute after the last request
    val remainingMs =
        (lastRequestTime + Duration(1L * 60 * 1000)).epochMs - Time(currentEpochTimeMs).epochMs

    // Truncates toward zero: 1999 ms gives 1 second, and -500 ms gives 0.
    val seconds = (remainingMs.toDouble() / 1000).toInt()

    return if (seconds <= 0) null else res.str.getRequestSmsTimerText(seconds)
}
