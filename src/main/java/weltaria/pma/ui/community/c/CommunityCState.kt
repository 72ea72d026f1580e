/*
 * Four singleton states that select which section CommunityC opens in onSetState.
 */
package weltaria.pma.ui.community.c

sealed class CommunityCState {

    object Announcements : CommunityCState()

    object Articles : CommunityCState()

    object Surveys : CommunityCState()

    object Votings : CommunityCState()

    companion object

}
