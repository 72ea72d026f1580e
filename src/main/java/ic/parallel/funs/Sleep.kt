package ic.parallel.funs

import ic.base.platform.basePlatform
import ic.system.funs.currentEpochTimeMs
import ic.util.time.Duration

/**
 * Block current thread for the specified duration.
 * */
fun sleep (durationMs: Long) = basePlatform.parallelEngine.sleep(durationMs)

/**
 * Block current thread for the specified duration.
 * */
fun sleep (durationMs: Int) = sleep(durationMs.toLong())

/**
 * Block current thread for the specified duration.
 * */
fun sleep (duration: Duration) = sleep(duration.ms)

/**
 * Block current thread while condition is true.
 */
inline fun sleepWhile (stepDurationMs: Long = 64, condition: () -> Boolean) {
    // There is no timeout here, so this loops for good if the condition never turns false.
    while (condition()) {
        sleep(stepDurationMs)
    }
}

/**
 * Block current thread until condition is true.
 */
inline fun sleepTill (stepDurationMs: Long = 64, condition: () -> Boolean) {
    while (!condition()) {
        sleep(stepDurationMs)
    }
}

/**
 * Block current thread while condition is true or until timeout exceeded.
 */
inline fun sleepWhile (
    stepDurationMs: Long = 64,
    timeoutMs: Long,
    onTimeout: () -> Unit = {},
    onFinish: () -> Unit = {},
    condition: () -> Boolean
) {
    // The deadline is fixed once. The condition is tested before the deadline, so a condition that
    // is already false calls onFinish even when timeoutMs is zero.
    val endTime = currentEpochTimeMs + timeoutMs
    while (condition()) {
        // The deadline is only checked between steps, so a 1000 ms timeout with 64 ms steps times
        // out at about 1024 ms.
        if (currentEpochTimeMs >= endTime) {
            onTimeout()
            return
        }
        sleep(stepDurationMs)
    }
    onFinish()
}

/**
 * Block current thread until condition is true or timeout exceeded.
 */
inline fun sleepTill (
    stepDurationMs: Long = 64,
    timeoutMs: Long,
    onTimeout: () -> Unit,
    onFinish: () -> Unit,
    condition: () -> Boolean
) {
    val endTime = currentEpochTimeMs + timeoutMs
    while (!condition()) {
        if (currentEpochTimeMs >= endTime) {
            onTimeout()
            return
        }
        sleep(stepDurationMs)
    }
    onFinish()
}
