/*
 * Fetches the bills for one address with a blocking authorized POST and turns each entry of the
 * response's "data" array into a Bill with its line items. A missing "data" array yields an empty
 * list. Identity, contract and amount fields throw when absent, while text fields default to empty
 * strings and item amounts default to 0.0. Items whose amount_state is "N" are dropped.
 */
package weltaria.pma.io.pmaapi.ext.bills

import ic.base.annotations.Blocking
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsFloat64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.bills.Bill

/**
 * Performs network I/O on the calling thread.
 */
@Blocking
fun PmaApi.getBills(addressId: Long): List<Bill> {
    // The body must be a JSON object, which parseOrThrow enforces.
    val responseJsonArray = JsonObject.parseOrThrow(
        sendAuthorizedRequest(
            method = "POST",
            path = "api/v1/resident/portmone",
            bodyJson = JsonObject(
                "resident_id" to addressId
            )
        ).bodyAsString
    ).getAsJsonArrayOrNull("data") ?: JsonArray()
    val bills = DefaultEditableList<Bill>()
    for (i in responseJsonArray) {
        // An array element that is not a JSON object makes this cast throw ClassCastException.
        val billJsonObject = i as JsonObject
        // Dates use the "dd.MM.yyyy" pattern. accruedUah comes from "amount" and
        // recommendedAmountUah from "sum", and either one missing throws.
        bills.add(
            Bill(
                id = billJsonObject.getAsStringOrNull("id") ?: throw RuntimeException("key: id"),
                payeeId = billJsonObject.getAsStringOrNull("payee_id") ?: throw RuntimeException("key: payee_id"),
                title = billJsonObject.getAsStringOrNull("payee") ?: "",
                description = billJsonObject.getAsStringOrNull("description") ?: "",
                date = Time.parseOrThrowUnableToParse(
                    string = billJsonObject.getAsStringOrNull("date") ?: throw RuntimeException("key: date"),
                    pattern = "dd.MM.yyyy"
                ),
                personalAccount = billJsonObject.getAsStringOrNull("contractNumber") ?: throw RuntimeException("key: contractNumber"),
                accruedUah = billJsonObject.getAsFloat64OrNull("amount") !!,
                recommendedAmountUah = billJsonObject.getAsFloat64OrNull("sum") !!,
                items = run {
                    val items = DefaultEditableList<Bill.Item>()
                    for (j in billJsonObject.getAsJsonArrayOrNull("items") ?: JsonArray()) {
                        val itemJsonObject = j as JsonObject
                        // The check ignores case, so "n" is skipped too; items with no
                        // amount_state are kept.
                        if (itemJsonObject.getAsStringOrNull("amount_state")?.uppercase() == "N") continue
                        // Positional arguments are name, two nulls, amount, then debt.
                        items.add(
                            Bill.Item(
                                itemJsonObject.getAsStringOrNull("name") ?: "",
                                null,
                                null,
                                itemJsonObject.getAsFloat64OrNull("amount") ?: 0.0,
                                itemJsonObject.getAsFloat64OrNull("debt") ?: 0.0
                            )
                        )
                    }
                    items
                }
            )
        )
    }
    // Bills keep the order of the response array.
    return bills
}
