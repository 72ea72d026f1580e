/*
 * Splits a list into consecutive portions of portionSize items, gathered into a new list. Each
 * item fills an open portion, which is closed once it is full. A short final portion is padded by
 * calling fillGapsOrSkip until it is full or that call throws Skip.
 */
package ic.struct.list.ext.copy

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.escape.breakable.Break
import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <OldItem, NewItem> List<OldItem>.copySplitIntoFixedSizePortions (
	portionSize: Int,
	convertItem: (Long, OldItem) -> NewItem,
	fillGapsOrSkip: () -> NewItem = { throw Skip }
) : List<List<NewItem>> {
	if (tier != Tier.Production && portionSize <= 0) throw AssertionError(null)
	val list = DefaultEditableList<List<NewItem>>()
	// Null means no portion is open. One is created lazily, so a list whose length is an exact
	// multiple leaves no empty trailing portion.
	var portion : DefaultEditableList<NewItem>? = null
	// The index passed to convertItem is the item's position in the source list, not its position
	// inside the portion.
	for (i in 0L until length) {
		try {
			val value = get(i)
			if (portion == null) portion = DefaultEditableList()
			portion!!.add(convertItem(i, value))
			if (portion!!.length.toInt() == portionSize) {
				list.add(portion!!)
				portion = null
			}
		} catch (b: Break) {
			break
		}
	}
	// Five items with portionSize 2 give a, b and c, d, with e left over. The default Skip leaves
	// e alone; a filler returning x gives e, x.
	if (portion != null) {
		// Skip thrown by fillGapsOrSkip leaves the last portion short
		try {
			while (portion!!.length < portionSize) {
				portion!!.add(fillGapsOrSkip())
			}
		} catch (e: Skip) {}
		list.add(portion!!)
	}
	return list
}


/**
 * Works like the converting overload but keeps items unconverted. The result is typed by the
 * common supertype Item, so filler values of type NewItem can sit beside the original items.
 */
fun <Item, OldItem : Item, NewItem : Item> List<OldItem>.copySplitIntoFixedSizePortions (
	portionSize: Int,
	fillGapsOrSkip: () -> NewItem = { throw Skip }
) : List<List<Item>> {
	if (tier != Tier.Production && portionSize <= 0) throw AssertionError(null)
	val list = DefaultEditableList<List<Item>>()
	var portion : DefaultEditableList<Item>? = null
	for (i in 0L until length) {
		try {
			val value = get(i)
			if (portion == null) portion = DefaultEditableList()
			portion!!.add(value)
			if (portion!!.length.toInt() == portionSize) {
				list.add(portion!!)
				portion = null
			}
		} catch (b: Break) {
			break
		}
	}
	if (portion != null) {
		try {
			while (portion!!.length < portionSize) {
				portion!!.add(fillGapsOrSkip())
			}
		} catch (e: Skip) {}
		list.add(portion!!)
	}
	return list
}
