/*
 * Builds a short address label from the complex name if present, otherwise from the optional city
 * type and the city name.
 */
package weltaria.pma.io.pmaapi.util

import ic.text.TextBuffer

internal fun generateAddressName(
    regionName: String,
    districtName: String,
    cityType: String?,
    cityName: String,
    streetType: String?,
    streetName: String,
    complexName: String?,
    houseName: String,
    apartmentName: String?
) = TextBuffer().run {
    // Example: cityType "village" and cityName "Oak" yield "village Oak".
    if (complexName == null) {
        if (cityType != null) {
            write(cityType)
            write(" ")
        }
        write(cityName)
    } else {
        write(complexName)
    }
    toString()
}
