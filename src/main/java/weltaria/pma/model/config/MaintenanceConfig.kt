/*
 * Carries the title, body and optional hotline number of a maintenance notice.
 */
package weltaria.pma.model.config

data class MaintenanceConfig(
	val title: String,
	val body: String,
	val hotlinePhoneNumber: String?,
)
