/*
 * Holds a statistic's fraction with ready-made percentage and voter-count display strings.
 */
package weltaria.pma.ui.common.v

data class StatVState(
	val fraction: Float,
	val percentageText: String,
	val votersCountText: String,
)
