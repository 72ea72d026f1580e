/*
 * Defines the set of icons the GUI can ask for, each as a read-only Image property. Any
 * implementation must supply every icon, except the three selected-state icons, which have
 * defaults that reuse their plain counterparts.
 */
package weltaria.pma.ui.res.ico

import ic.graphics.image.Image

/**
 * Order of members has no effect. Adding a property without a default requires every
 * implementation, including DefaultPmaGuiImageResources' sibling DefaultPmaGuiIconResources, to
 * override it.
 */
interface PmaGuiIconResources {

    val address1: Image

    val address2: Image

    val addressLarge: Image

    val announcement: Image

    val approve: Image

    val back: Image

    val billDefault: Image

    val cameras: Image

    val chat: Image

    val checkboxChecked: Image

    val checkboxUnchecked: Image

    val checkmark: Image

    val checkmarkSmall: Image

    val chevronDown: Image

    val chevronRight: Image

    val close: Image

    val comment: Image

    val commentSmall: Image

    val community: Image

    /**
     * Default falls back to community, so an implementation that skips this override shows the
     * same image whether or not the item is selected.
     */
    val communitySelected: Image get() = community

    val contacts: Image

    val contactsAddress: Image

    val contactsEmail: Image

    val contactsEmergency: Image

    val contactsHotline: Image

    val contactsOther: Image

    val contactsPhone: Image

    val contactsSchedule: Image

    val counting: Image

    val delete: Image

    val deleteRoundButton: Image

    val disapprove: Image

    val diya: Image

    val documents: Image

    val documentsPrivate: Image

    val documentsPublic: Image

    val emergencyRequest: Image

    val fieldClear: Image

    val happyFace1: Image

    val happyFace2: Image

    val home: Image

    /**
     * Default returns home, giving selected and unselected states the same image unless
     * overridden.
     */
    val homeSelected: Image get() = home

    val houseTypeApartment: Image

    val houseTypePrivate: Image

    val imagePlus: Image

    val info: Image

    val likeSmall: Image

    val liked: Image

    val location: Image

    val logout: Image

    val menu: Image

    val notifications1: Image

    val notifications2: Image

    val pdfDocument: Image

    val people: Image

    val plus: Image

    val plusButton: Image

    val profile: Image

    val radioButtonChecked: Image

    val radioButtonCheckedAlt: Image

    val radioButtonUnchecked: Image

    val requestStatusArchived: Image

    val requestStatusDone: Image

    val requestStatusInProgress: Image

    val requestStatusNew: Image

    val requestStatusRejected: Image

    val requestStatusStaffAppointed: Image

    val requestStatusUnderReview: Image

    val requests: Image

    /**
     * Default returns requests, so the selected state looks unchanged unless an implementation
     * supplies its own image.
     */
    val requestsSelected: Image get() = requests

    val residentMember: Image

    val residentNonConfirmed: Image

    val residentOwner: Image

    val residentPlus: Image

    val residentTenant: Image

    val residents: Image

    val selectAddress: Image

    val send: Image

    val splashHotline: Image

    val starSelected: Image

    val starUnselected: Image

    val subscribe: Image

    val survey: Image

    val time: Image

    val timer: Image

    val toastSuccess: Image

    val unliked: Image

    val unsubscribe: Image

    val voterNonRegistered: Image

    val voterRegistered: Image

    val voting: Image

    val votingQuestionStatusFullyVoted: Image

    val votingQuestionStatusNotVoted: Image

    val votingQuestionStatusPartiallyVoted: Image

    val water: Image

    val zoomIn: Image

}
