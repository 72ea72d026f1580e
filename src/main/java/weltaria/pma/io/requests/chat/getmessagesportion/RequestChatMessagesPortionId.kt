/*
 * Chat message pages are identified by plain Int ids.
 */
package weltaria.pma.io.requests.chat.getmessagesportion

typealias RequestChatMessagesPortionId = Int
