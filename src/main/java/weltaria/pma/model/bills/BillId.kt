/*
 * Bill identifiers are plain strings, stored and read as such.
 */
package weltaria.pma.model.bills

typealias BillId = String
