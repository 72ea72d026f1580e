/*
 * One prefs store shared by the token, id counter and saved notifications.
 */
package weltaria.pma.io.notifs.storage.impl

import ic.storage.prefs.Prefs

val pmaNotificationsPrefs = Prefs("weltaria.pma.Notifications")
