/*
 * Bills toggle, a bills-log flag defaulting to false, and project type.
 */
package weltaria.pma.features

data class PmaFeatures(
    val isBillsEnabled: Boolean,
    val toForceBillsLogs: Boolean = false,
    val projectType: PmaProjectType
)
