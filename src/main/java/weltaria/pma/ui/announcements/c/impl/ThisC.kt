/*
 * Exposes the receiver itself as thisC, an inlined getter visible within this module.
 */
package weltaria.pma.ui.announcements.c.impl

import weltaria.pma.ui.announcements.c.AnnouncementsC

internal val AnnouncementsC.thisC: AnnouncementsC
    inline get() = this
