/*
 * Null asks for the first portion, and as a next id means none remain.
 */
package weltaria.pma.io.announcements.getportion

typealias AnnouncementsPortionId = Long?
