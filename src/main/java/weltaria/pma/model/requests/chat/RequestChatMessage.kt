/*
 * One chat message with its time and text; author name and avatar URL may be null.
 */
package weltaria.pma.model.requests.chat

import ic.util.time.Time

data class RequestChatMessage(
	val id: Long,
	val time: Time,
	val text: String,
	val isMine: Boolean,
	val authorName: String?,
	val authorAvatarImageUrl: String?
)
