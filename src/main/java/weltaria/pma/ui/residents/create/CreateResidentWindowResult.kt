package weltaria.pma.ui.residents.create

/**
 * Byte codes for the result a CreateResidentWindow writes to its result output.
 */
object CreateResidentWindowResult {

    val GoToAuth: Byte = 1
    val ResidentsChanged: Byte = 2

}
