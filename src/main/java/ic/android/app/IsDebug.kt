package ic.android.app

/**
 * The DEBUG field of the class given to setAndroidBuildConfigClass; false until one is given.
 */
val isDebug: Boolean get() =
	givenBuildConfigClass?.java?.getField("DEBUG")?.getBoolean(null) ?: false
