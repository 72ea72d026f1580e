/*
 * Sends a blocking authorized PUT to the same endpoint as the bill listing, setting the amount for
 * one bill of an address. The amount is sent as a string built with the "0.00" pattern.
 */
package weltaria.pma.io.pmaapi.ext.bills

import ic.base.annotations.Blocking
import ic.base.primitives.float64.ext.toString
import ic.util.code.json.JsonObject

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking
fun PmaApi.updateBill(
    addressId: Long,
    billId: String,
    amountUah: Double
) {
    // The response is discarded, and nothing is returned.
    sendAuthorizedRequest(
        method = "PUT",
        path = "api/v1/resident/portmone",
        bodyJson = JsonObject(
            "resident_id" to addressId,
            "bill_id" to billId,
            "amount" to amountUah.toString("0.00")
        )
    )
}
