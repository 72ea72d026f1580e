/*
 * Models every screen the bills view can show: loading, two error kinds, an empty result, or bills
 * grouped by day, where each bill carries its id and display texts.
 */
package weltaria.pma.ui.bills.v

import ic.struct.list.List

sealed class BillsVState {

	object Loading: BillsVState()
	object ConnectionError: BillsVState()
	object UnknownError: BillsVState()

	sealed class Loaded: BillsVState() {

		object Empty: Loaded()

		data class NonEmpty(
			val dayGroups: List<DayGroup>
		): Loaded()

	}

	data class DayGroup(
		val dateText: String,
		val bills: List<Bill>
	)

	data class Bill(
		val billId: String,
		val titleText: String,
		val amountText: String
	)

}
