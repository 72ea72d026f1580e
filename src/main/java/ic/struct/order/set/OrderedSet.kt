/*
 * Marks a set whose items come in an order, adding no members.
 */
package ic.struct.order.set

import ic.struct.set.Set

interface OrderedSet <Item> : Set <Item>
