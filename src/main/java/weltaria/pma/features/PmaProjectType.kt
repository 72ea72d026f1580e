/*
 * Sealed project kinds: WhiteLabel and Weltaria are stateless singleton objects, compared by
 * identity.
 */
package weltaria.pma.features

sealed class PmaProjectType {

    object WhiteLabel : PmaProjectType()

    object Weltaria : PmaProjectType()

}
