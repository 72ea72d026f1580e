package ic.util.time

/**
 * The same Duration under the package name sleep imports it by.
 */
typealias Duration = ic.util.time.duration.Duration
