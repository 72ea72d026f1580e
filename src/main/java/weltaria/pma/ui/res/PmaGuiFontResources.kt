/*
 * Exposes fonts by weight, with regular, medium and bold defaulting to w400, w500 and w600.
 */
package weltaria.pma.ui.res

import ic.gui.font.Font

interface PmaGuiFontResources {

    val w300: Font

    val w400: Font

    val w500: Font

    val w600: Font

    val w800: Font

    val regular: Font get() = w400

    val medium: Font get() = w500

    val bold: Font get() = w600

}
