package ic.ifaces.adder

import ic.base.throwables.AlreadyExistsException

// Adder for sets: adding an item that already exists is reported
// by addOrThrowAlreadyExists and ignored by addIfNotExists.
interface SetAdder<Item>: Adder<Item> {

	/**
	 * A duplicate here counts as an error and is rethrown unchecked with the item in its message.
	 */
	override fun add (item: Item) = try { addOrThrowAlreadyExists(item) }
		catch (ignore: AlreadyExistsException) { throw RuntimeException("item: $item") }

	fun addIfNotExists (item: Item) = try { addOrThrowAlreadyExists(item) }
		catch (ignore: AlreadyExistsException) { }

	@Throws(AlreadyExistsException::class)
	fun addOrThrowAlreadyExists (item: Item)
}
