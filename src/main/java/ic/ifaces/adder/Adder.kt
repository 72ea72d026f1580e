/*
 * Anything that accepts items one at a time through add.
 */
package ic.ifaces.adder

interface Adder<Item> {

	fun add(item: Item)

}
