/*
 * Declares text that depends on a number or a type: plural forms chosen by Plurality, and count or
 * timer phrases built from raw integers. It also declares a few fixed labels and unit strings.
 */
package weltaria.pma.ui.res.str

import ic.util.text.natural.Plurality

import weltaria.pma.model.address.Address

interface PmaStringResources {

    /**
     * These functions take an already chosen Plurality, so the caller decides the form before
     * asking for text.
     */
    fun residents(plurality: Plurality): String

    fun days(plurality: Plurality): String

    fun hours(plurality: Plurality): String

    fun minutes(plurality: Plurality): String

    fun subscribers(plurality: Plurality): String

    val address: String

    fun getAddressTypeText(
        addressType: Address.Type
    ): String

    /**
     * Unlike the Plurality functions, these take a raw count, which leaves the step from number to
     * wording to the implementation.
     */
    fun getCommentsText(
        commentsCount: Int
    ): String

    fun getFilesText(
        filesCount: Int
    ): String

    val login: String

    val mSquared: String

    val next: String

    val ofProperty: String

    val paymentMethodCard: String

    val paymentMethodDownloadBill: String

    fun getPhotosCountText(
        photosCount: Int
    ): String

    fun getRequestSmsTimerText(
        secondsToNextRequest: Int
    ): String

    val uah: String

    val youAndAlso: String

    val yr: String

}
