package weltaria.pma.ui.profile.c

/**
 * Holds no data: the profile screen loads its profile anew each time it opens.
 */
internal object ProfileCState
