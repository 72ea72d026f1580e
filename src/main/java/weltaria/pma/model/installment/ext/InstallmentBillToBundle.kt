/*
 * Flattens an InstallmentBill into a Bundle and rebuilds it, storing paymentDate as epoch
 * milliseconds, usdToUahRatio as a Float and both amounts as Doubles; each key in fromBundle must
 * match the key and type toBundle wrote, so changes go on both sides together.
 */
package weltaria.pma.model.installment.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.util.time.Time
import weltaria.pma.model.installment.InstallmentBill

fun InstallmentBill.toBundle(): Bundle =
    Bundle(
        "id" to id,
        "paymentNumber" to paymentNumber,
        "paymentDateEpochMs" to paymentDate.epochMs,
        "receivingCompanyName" to receivingCompanyName,
        "usdToUahRatio" to usdToUahRatio,
        "recommendedAmountUsd" to recommendedAmountUsd,
        "recommendedAmountUah" to recommendedAmountUah,
        "contractNumber" to contractNumber,
        "receiver" to receiver,
        "receiverBank" to receiverBank,
        "receiverAccountNumber" to receiverAccountNumber,
        "paymentPurpose" to paymentPurpose,
    )


/**
 * Android's numeric getters return a default such as 0 for an absent key, so containsKey maps
 * absence to null and the !! throws; for example a bundle without "usdToUahRatio" fails instead of
 * producing a ratio of 0. Missing strings fail the same way because getString returns null.
 */
fun InstallmentBill.Companion.fromBundle(bundle: Bundle): InstallmentBill =
    InstallmentBill(
        id = (if (bundle.containsKey("id")) bundle.getLong("id") else null)!!,
        paymentNumber = bundle.getString("paymentNumber")!!,
        paymentDate = Time((if (bundle.containsKey("paymentDateEpochMs")) bundle.getLong("paymentDateEpochMs") else null)!!),
        receivingCompanyName = bundle.getString("receivingCompanyName")!!,
        usdToUahRatio = (if (bundle.containsKey("usdToUahRatio")) bundle.getFloat("usdToUahRatio") else null)!!,
        recommendedAmountUsd = (if (bundle.containsKey("recommendedAmountUsd")) bundle.getDouble("recommendedAmountUsd") else null)!!,
        recommendedAmountUah = (if (bundle.containsKey("recommendedAmountUah")) bundle.getDouble("recommendedAmountUah") else null)!!,
        contractNumber = bundle.getString("contractNumber")!!,
        receiver = bundle.getString("receiver")!!,
        receiverBank = bundle.getString("receiverBank")!!,
        receiverAccountNumber = bundle.getString("receiverAccountNumber")!!,
        paymentPurpose = bundle.getString("paymentPurpose")!!,
    )
