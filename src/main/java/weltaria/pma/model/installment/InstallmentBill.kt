/*
 * Immutable payment details for one installment; as a plain class it compares by identity, and the
 * empty companion exists so fromBundle can hang off it.
 */
package weltaria.pma.model.installment

import ic.util.time.Time

class InstallmentBill(
    val id: Long,
    val paymentNumber: String,
    val paymentDate: Time,
    val receivingCompanyName: String,
    val usdToUahRatio: Float,
    val recommendedAmountUsd: Double,
    val recommendedAmountUah: Double,
    val contractNumber: String,
    val receiver: String,
    val receiverBank: String,
    val receiverAccountNumber: String,
    val paymentPurpose: String,
) {
    companion object
}
