/*
 * An empty singleton for announcements state, holding no fields or values.
 */
package weltaria.pma.ui.announcements.c

object AnnouncementsCState
