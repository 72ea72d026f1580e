package ic.base.platform

/**
 * The platform the program runs on.
 */
sealed class PlatformType {

	sealed class Jvm : PlatformType() {

		object Android : Jvm()

	}

	object Ios : PlatformType()

}
