package weltaria.pma.io.pmaapi.util

import ic.text.TextBuffer

/**
 * Builds the second line of an address. Example: no street type or complex, street "Main", house
 * "5", apartment "12" gives "Main, 5, кв. 12".
 */
internal fun generateAddressDescription(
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
    // The city is only part of the description when the name shows the complex instead
    if (complexName != null) {
        write(cityName)
        write(", ")
    }
    if (streetType != null) {
        write(streetType)
        write(" ")
    }
    write(streetName)
    write(", ")
    write(houseName)
    if (apartmentName != null) {
        write(", кв. ")
        write(apartmentName)
    }
    toString()
}
