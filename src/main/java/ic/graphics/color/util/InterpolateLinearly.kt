/*
 * Maps a Float position to a Color along a gradient of (offset, color) stops, which the loop
 * expects in ascending offset order. A position between two neighbouring stops is blended with
 * lerp. A position at or past the last stop takes that stop's color, and any other position takes
 * the first stop's color.
 */
package ic.graphics.color.util

import ic.graphics.color.Color
import ic.math.lerp

fun Float.interpolateLinearly(vararg points: Pair<Float, Color>): Color {
    for (i in points.indices) {
        val pointWithOffset = points[i]
        if (
            this >= pointWithOffset.first
            && i != points.lastIndex
            && this < points[i + 1].first
        ) {
            val offset = points[i].first
            val nextOffset = points[i + 1].first
            return lerp(
                ratio = when (nextOffset == offset) {
                    true -> 0f
                    // For stops at 0.2 and 0.6, a position of 0.5 gives ratio (0.5 - 0.2) / (0.6 -
                    // 0.2) = 0.75.
                    false -> (this - offset) / (nextOffset - offset)
                },
                start = points[i].second,
                stop = points[i + 1].second
            )
        }
        if (i == points.lastIndex && this >= pointWithOffset.first) {
            return pointWithOffset.second
        }
    }
    // Reached for positions below the first offset; with an empty points array first() throws
    // NoSuchElementException.
    return points.first().second
}
