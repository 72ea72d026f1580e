package ic.service.blockingstart.impl

enum class State (

	/** Started or starting, and no stop asked. */
	val isOpen: Boolean,

	/** Between the start and the end of the work. */
	val isWorking: Boolean

) {
	ReadyToStart                (isOpen = false, isWorking = false),
	StartingBlocking            (isOpen = true,  isWorking = true),
	StartingNonBlocking         (isOpen = true,  isWorking = true),
	StartingToStopAgain         (isOpen = false, isWorking = true),
	StartingToStopAndStartAgain (isOpen = true,  isWorking = true),
	Running                     (isOpen = true,  isWorking = true),
	Stopping                    (isOpen = false, isWorking = true),
	StoppingToStartAgain        (isOpen = true,  isWorking = true),
	NotUsableAnymore            (isOpen = false, isWorking = false)
}
