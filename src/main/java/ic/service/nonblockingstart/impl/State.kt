package ic.service.nonblockingstart.impl

enum class State (

	/** Started or starting, and no stop asked. */
	val isOpen: Boolean,

	/** Between the start and the end of the work. */
	val isWorking: Boolean

) {
	ReadyToStart          (isOpen = false, isWorking = false),
	Starting              (isOpen = true,  isWorking = true),
	FinishedWhileStarting (isOpen = false, isWorking = false),
	Running               (isOpen = true,  isWorking = true),
	Stopping              (isOpen = false, isWorking = true),
	StoppingToStartAgain  (isOpen = true,  isWorking = true),
	NotUsableAnymore      (isOpen = false, isWorking = false)
}
