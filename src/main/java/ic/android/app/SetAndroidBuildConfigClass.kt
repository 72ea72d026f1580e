/*
 * Stores the class whose DEBUG field isDebug reads by reflection.
 */
package ic.android.app

import kotlin.reflect.KClass

internal var givenBuildConfigClass: KClass<*>? = null

fun setAndroidBuildConfigClass(buildConfigClass: KClass<*>) {
	givenBuildConfigClass = buildConfigClass
}
