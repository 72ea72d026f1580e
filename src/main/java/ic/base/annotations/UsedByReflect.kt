package ic.base.annotations

/**
 * Marks a declaration reached by reflection only (by its name), so it must keep its name.
 */
annotation class UsedByReflect
