package weltaria.pma.ui.init.auth.completeprofile.c

/**
 * Sets the state that getNewState builds, usually a copy of the current state.
 */
internal inline fun CompleteProfileC.setState(getNewState: () -> CompleteProfileCState) = setState(getNewState())
