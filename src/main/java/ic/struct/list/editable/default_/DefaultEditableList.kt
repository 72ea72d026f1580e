/*
 * Keeps up to eight items in the inline fields item0 to item7 and moves them into an array when a
 * ninth is inserted, with lengthField counting items in either mode. Each hook first tests whether
 * array is null to pick the mode. Reads and writes go through a fixed branch tree over the index,
 * and inserts and removes shift the occupied slots by hand. Frozen and bounds checks come from
 * BaseEditableList, so these hooks assume the index is already valid.
 */
package ic.struct.list.editable.default_

import ic.base.annotations.Valid
import ic.struct.list.editable.BaseEditableList

open class DefaultEditableList<Item> : BaseEditableList<Item>() {

    // Backing array, created once the list grows past eight items
    @JvmField var array: Array<Any?>? = null

    // Inline storage for up to eight items, used while array is null
    @JvmField var item0: Any? = null
    @JvmField var item1: Any? = null
    @JvmField var item2: Any? = null
    @JvmField var item3: Any? = null
    @JvmField var item4: Any? = null
    @JvmField var item5: Any? = null
    @JvmField var item6: Any? = null
    @JvmField var item7: Any? = null

    /**
     * Number of items held; in array mode the array may have more slots than this.
     */
    @JvmField var lengthField: Int = 0

    override val length: Long
        get() = lengthField.toLong()

    /**
     * A binary search over the index picks the inline field in three comparisons: index 5 gives <4
     * false, <6 true, <5 false, so item5.
     */
    override fun implementGet(@Valid index: Long): Item {
        val array = array
        if (array == null) {
            return if (index < 4) {
                if (index < 2) {
                    if (index < 1) item0 as Item
                    else item1 as Item
                } else {
                    if (index < 3) item2 as Item
                    else item3 as Item
                }
            } else {
                if (index < 6) {
                    if (index < 5) item4 as Item
                    else item5 as Item
                } else {
                    if (index < 7) item6 as Item
                    else item7 as Item
                }
            }
        }
        return array[index.toInt()] as Item
    }

    /**
     * Same branch tree as implementGet, writing instead of reading; lengthField is left unchanged.
     */
    override fun implementSet(@Valid index: Long, item: Item) {
        val array = array
        if (array == null) {
            if (index < 4) {
                if (index < 2) {
                    if (index < 1) item0 = item
                    else item1 = item
                } else {
                    if (index < 3) item2 = item
                    else item3 = item
                }
            } else {
                if (index < 6) {
                    if (index < 5) item4 = item
                    else item5 = item
                } else {
                    if (index < 7) item6 = item
                    else item7 = item
                }
            }
        } else {
            array[index.toInt()] = item
        }
    }

    override fun implementInsert(@Valid index: Long, item: Item) {
        var array = array
        if (array == null) {
            // Inline storage has room only while fewer than eight items are held; with eight, the
            // else branch switches to an array.
            if (lengthField < 8) {
                // The outer tree picks the target slot, and the length tests inside shift only
                // occupied slots, highest first, so each value is copied before it is overwritten.
                // Example: with three items, inserting at 1 runs item3 = item2, item2 = item1,
                // then item1 = item.
                if (index < 4) {
                    if (index < 2) {
                        if (index < 1) {
                            if (length > 0) {
                                if (length > 1) {
                                    if (length > 2) {
                                        if (length > 3) {
                                            if (length > 4) {
                                                if (length > 5) {
                                                    // item7 is written only when seven items are
                                                    // present, because eight items never reach this
                                                    // branch.
                                                    if (length > 6) item7 = item6
                                                    item6 = item5
                                                }
                                                item5 = item4
                                            }
                                            item4 = item3
                                        }
                                        item3 = item2
                                    }
                                    item2 = item1
                                }
                                item1 = item0
                            }
                            item0 = item
                        } else {

                            if (length > 1) {
                                if (length > 2) {
                                    if (length > 3) {
                                        if (length > 4) {
                                            if (length > 5) {
                                                if (length > 6) item7 = item6
                                                item6 = item5
                                            }
                                            item5 = item4
                                        }
                                        item4 = item3
                                    }
                                    item3 = item2
                                }
                                item2 = item1
                            }
                            item1 = item
                        }
                    } else {
                        if (index < 3) {
                            if (length > 2) {
                                if (length > 3) {
                                    if (length > 4) {
                                        if (length > 5) {
                                            if (length > 6) item7 = item6
                                            item6 = item5
                                        }
                                        item5 = item4
                                    }
                                    item4 = item3
                                }
                                item3 = item2
                            }
                            item2 = item
                        } else {
                            if (length > 3) {
                                if (length > 4) {
                                    if (length > 5) {
                                        if (length > 6) item7 = item6
                                        item6 = item5
                                    }
                                    item5 = item4
                                }
                                item4 = item3
                            }
                            item3 = item
                        }
                    }
                } else {
                    if (index < 6) {
                        if (index < 5) {
                            if (length > 4) {
                                if (length > 5) {
                                    if (length > 6) item7 = item6
                                    item6 = item5
                                }
                                item5 = item4
                            }
                            item4 = item
                        } else {
                            if (length > 5) {
                                if (length > 6) item7 = item6
                                item6 = item5
                            }
                            item5 = item
                        }
                    } else {
                        if (index < 7) {
                            if (length > 6) item7 = item6
                            item6 = item
                        } else {

                            // Index 7 arrives here only with exactly seven items, so nothing needs
                            // shifting.
                            item7 = item
                        }
                    }
                }
            } else {
                // Copies the eight inline items into an array and clears the fields, so later
                // calls take the array path and the fields keep no references.
                array = arrayOf(
                    item0,
                    item1,
                    item2,
                    item3,
                    item4,
                    item5,
                    item6,
                    item7
                )
                this.array = array
                item0 = null
                item1 = null
                item2 = null
                item3 = null
                item4 = null
                item5 = null
                item6 = null
                item7 = null
                val i = index.toInt()
                // With eight items the new array is full, so it doubles to sixteen slots.
                if (array.size == lengthField) {
                    array = array.copyOf(array.size * 2)
                    this.array = array
                }
                // Shifts from the top down to open a gap at i. Example: with eight items,
                // inserting at 3 moves slots 7 to 3 into 8 to 4, and the item goes into slot 3.
                for (k in lengthField downTo i + 1) array[k] = array[k - 1]
                array[i] = item
            }
        } else {
            val i = index.toInt()
            // Doubles capacity when full, so 16 slots become 32 on the seventeenth insert; the
            // shift below needs the free slot at lengthField.
            if (array.size == lengthField) {
                array = array.copyOf(array.size * 2)
                this.array = array
            }
            for (k in lengthField downTo i + 1) array[k] = array[k - 1]
            array[i] = item
        }
        lengthField++
    }

    override fun implementRemove(@Valid index: Long) {
        val array = array
        // Nothing in this class sets array back to null, so a list that once grew past eight stays
        // in array mode however small it gets.
        if (array != null) {
            var i = index.toInt()
            while (i < lengthField - 1) {
                // ++i advances before the read, so slot i+1 is copied into slot i; with five items
                // and index 1, slots 2 to 4 move to 1 to 3.
                array[i] = array[++i]
            }
            // Clearing the vacated last slot keeps slots past lengthField null.
            array[lengthField - 1] = null
        } else {
            // Each test holds for every slot from index upward, so removing at 2 runs item2 =
            // item3 through item6 = item7, and item7 is then cleared whatever the length.
            if (index < 1) item0 = item1
            if (index < 2) item1 = item2
            if (index < 3) item2 = item3
            if (index < 4) item3 = item4
            if (index < 5) item4 = item5
            if (index < 6) item5 = item6
            if (index < 7) item6 = item7
            item7 = null
        }
        lengthField--
    }
}
