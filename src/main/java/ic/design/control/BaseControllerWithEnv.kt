package ic.design.control

/**
 * A controller opened with an environment and subject that keeps no state (its state is Unit).
 */
abstract class BaseControllerWithEnv<out Subject: Any, out Environment>
	: BaseStatefulControllerWithEnv<Subject, Unit, Environment>()
{

	override fun snapshotState() = Unit

}
