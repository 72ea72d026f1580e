/*
 * Shortcut navigation helpers that move MainC to a fixed tab by calling setState; the community
 * shortcuts also choose which community section opens.
 */
package weltaria.pma.ui.main.c.impl

import weltaria.pma.ui.community.c.CommunityCState
import weltaria.pma.ui.main.c.MainC
import weltaria.pma.ui.main.c.MainCState

fun MainC.goToAnnouncements() {
	setState(MainCState.Community(CommunityCState.Announcements))
}

fun MainC.goToArticles() {
	setState(MainCState.Community(CommunityCState.Articles))
}

fun MainC.goToCameras() {
	setState(MainCState.Cameras)
}

fun MainC.goToInterviews() {
	// Interviews are shown by the Surveys community state.
	setState(MainCState.Community(CommunityCState.Surveys))
}

fun MainC.goToProfile() {
	setState(MainCState.Profile)
}
