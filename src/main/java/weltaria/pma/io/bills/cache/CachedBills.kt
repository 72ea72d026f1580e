/*
 * In-memory bill lists keyed by address id; emptied on logout and after bill updates.
 */
package weltaria.pma.io.bills.cache

import ic.struct.list.List
import ic.util.cache.RamCache
import weltaria.pma.model.bills.Bill

val billsCache = RamCache<Long, List<Bill>>()
