package weltaria.pma.ui.pma

object PmaWindowType {
    // Each read hands out the next id, so the ids below are 0, 1, 2, ...
    private var nextId: Int = 0
    get() { return field++ }
    /**
     * Ids follow declaration order. Reordering or inserting entries changes ids already written by
     * writeWindowType.
     */
    val legacy: Int = nextId
    val contacts: Int = nextId
    val createResident: Int = nextId
    val document: Int = nextId
    val documents: Int = nextId
    val emergencyRequest: Int = nextId
    val survey: Int = nextId
    val waterDelivery: Int = nextId
}
