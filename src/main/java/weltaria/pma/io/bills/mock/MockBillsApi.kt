/*
 * Generates fake bills after a two-second sleep, ignoring the address id, and treats updates as a
 * timed no-op.
 */
package weltaria.pma.io.bills.mock

import ic.math.rand.Random
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.system.funs.currentEpochTimeMs
import ic.test.util.mocks.sampleTextShort
import ic.util.time.Time
import ic.util.time.duration.Duration
import weltaria.pma.io.bills.BillsApi
import weltaria.pma.model.bills.Bill

object MockBillsApi : BillsApi() {

	override fun implGetBills(addressId: Long) : List<Bill> {
		sleep(duration = Duration(2L * 1000))
		val list: EditableList<Bill> = DefaultEditableList()
		// Makes eight bills with ids "0" to "7" and titles "Payment 1 title" to "Payment 8 title";
		// the two Double fields are random ints divided by 100, so 123456 becomes 1234.56.
		for (index in 0L until 8L) {
			list.add(
				Bill(
					index.toString(),
					index.toString(),
					"Payment ${index + 1} title",
					sampleTextShort,
					Time(currentEpochTimeMs),
					Random.Global.getNextInt32(Int.MAX_VALUE).toString(),
					Random.Global.getNextInt32(1000000).toDouble() / 100,
					Random.Global.getNextInt32(1000000) / 100.0,
					List(
						Bill.Item(
							name = "Name",
							tariff = 123.45,
							volume = 123.45,
							accruedUah = 123.45,
							debtUah = 123.45,
						)
					),
				)
			)
		}
		// The list is frozen before it is handed back as a plain List.
		list.freeze()
		return list
	}

	/**
	 * Accepts any bill id and amount without checks; BillsApi.updateBill still empties billsCache
	 * once this returns.
	 */
	override fun implUpdateBill(addressId: Long, billId: String, amountUah: Double) {
		sleep(duration = Duration(2L * 1000))
	}
}
