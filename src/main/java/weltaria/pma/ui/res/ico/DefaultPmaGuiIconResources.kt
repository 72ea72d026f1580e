/*
 * Supplies the GUI's icons as one internal singleton implementing PmaGuiIconResources. Each
 * override pairs a property with a file name and passes it to the private byName helper. byName
 * builds a path under the icon folder and loads it through getResImage with one fixed density
 * factor. The properties share no state, so they can be read in any order, from any place that can
 * see this module-internal object.
 */
package weltaria.pma.ui.res.ico

import ic.graphics.image.Image
import ic.storage.res.getResImage

/**
 * Every icon is read from the resources under "weltaria/pma/icons/". Each property is a getter, so
 * each read calls byName again and this object stores nothing between reads.
 */
internal object DefaultPmaGuiIconResources : PmaGuiIconResources {

    /**
     * Used by every icon property here, so a change to the folder or the density factor affects
     * all icons at once. The name is appended to the path exactly as given, with no extension
     * added, so resolving a file format is left to getResImage.
     */
    private fun byName(name: String): Image {
        // Each icon is loaded with the same nativeDensityFactor of 4f, so every file in the icon
        // folder has to be prepared for that one factor. An icon drawn for a different factor
        // needs its own loading call rather than this helper.
        return getResImage("weltaria/pma/icons/$name", nativeDensityFactor = 4f)
    }

    /**
     * Worked example: reading address1 calls byName("address1"), which asks getResImage for
     * "weltaria/pma/icons/address1". Most properties follow this pattern, with the file name equal
     * to the property name.
     */
    override val address1 get() = byName("address1")

    override val address2 get() = byName("address2")

    override val addressLarge get() = byName("addressLarge")

    override val announcement get() = byName("announcement")

    override val approve get() = byName("approve")

    override val back get() = byName("back")

    override val billDefault get() = byName("billDefault")

    override val cameras get() = byName("cameras")

    override val chat get() = byName("chat")

    override val checkboxChecked get() = byName("checkboxChecked")

    override val checkboxUnchecked get() = byName("checkboxUnchecked")

    override val checkmark get() = byName("checkmark")

    override val checkmarkSmall get() = byName("checkmarkSmall")

    override val chevronDown get() = byName("chevronDown")

    override val comment get() = byName("comment")

    override val chevronRight get() = byName("chevronRight")

    override val close get() = byName("close")

    override val commentSmall get() = byName("commentSmall")

    override val community get() = byName("community")

    /**
     * Overrides the interface default, which would otherwise return community. Here the selected
     * state loads its own file, communitySelected.
     */
    override val communitySelected get() = byName("communitySelected")

    override val contacts get() = byName("contacts")

    override val contactsAddress get() = byName("contactsAddress")

    override val contactsEmail get() = byName("contactsEmail")

    override val contactsEmergency get() = byName("contactsEmergency")

    override val contactsHotline get() = byName("contactsHotline")

    override val contactsOther get() = byName("contactsOther")

    override val contactsPhone get() = byName("contactsPhone")

    override val contactsSchedule get() = byName("contactsSchedule")

    override val counting get() = byName("counting")

    override val delete get() = byName("delete")

    override val deleteRoundButton get() = byName("deleteRoundButton")

    override val disapprove get() = byName("disapprove")

    override val diya get() = byName("diya")

    override val documents get() = byName("documents")

    override val documentsPrivate get() = byName("documentsPrivate")

    override val documentsPublic get() = byName("documentsPublic")

    override val emergencyRequest get() = byName("emergencyRequest")

    override val fieldClear get() = byName("fieldClear")

    override val happyFace1 get() = byName("happyFace1")

    override val happyFace2 get() = byName("happyFace2")

    override val home get() = byName("home")

    /**
     * Overrides the interface default that falls back to home, so the selected state loads the
     * homeSelected file.
     */
    override val homeSelected get() = byName("homeSelected")

    override val houseTypeApartment get() = byName("houseTypeApartment")

    override val houseTypePrivate get() = byName("houseTypePrivate")

    override val info get() = byName("info")

    override val imagePlus get() = byName("imagePlus")

    override val likeSmall get() = byName("likeSmall")

    override val liked get() = byName("liked")

    override val location get() = byName("location")

    override val logout get() = byName("logout")

    override val menu get() = byName("menu")

    override val notifications1 get() = byName("notifications1")

    override val notifications2 get() = byName("notifications2")

    override val pdfDocument get() = byName("pdfDocument")

    override val people get() = byName("people")

    override val plus get() = byName("plus")

    override val plusButton get() = byName("plusButton")

    override val profile get() = byName("profile")

    override val radioButtonChecked get() = byName("radioButtonChecked")

    override val radioButtonCheckedAlt get() = byName("radioButtonCheckedAlt")

    override val radioButtonUnchecked get() = byName("radioButtonUnchecked")

    override val requestStatusNew get() = byName("requestStatusNew")

    override val requestStatusUnderReview get() = byName("requestStatusUnderReview")

    override val requestStatusRejected get() = byName("requestStatusRejected")

    override val requestStatusStaffAppointed get() = byName("requestStatusStaffAppointed")

    override val requestStatusInProgress get() = byName("requestStatusInProgress")

    override val requestStatusDone get() = byName("requestStatusDone")

    override val requestStatusArchived get() = byName("requestStatusArchived")

    override val requests get() = byName("requests")

    /**
     * Overrides the interface default that falls back to requests, so the selected state loads the
     * requestsSelected file.
     */
    override val requestsSelected get() = byName("requestsSelected")

    override val residentPlus get() = byName("residentPlus")

    override val residentOwner get() = byName("residentOwner")

    override val residentMember get() = byName("residentMember")

    override val residentNonConfirmed get() = byName("residentNonConfirmed")

    override val residentTenant get() = byName("residentTenant")

    override val residents get() = byName("residents")

    override val selectAddress get() = byName("selectAddress")

    override val send get() = byName("send")

    override val splashHotline get() = byName("splashHotline")

    override val starSelected get() = byName("starSelected")

    override val starUnselected get() = byName("starUnselected")

    override val subscribe get() = byName("subscribe")

    override val survey get() = byName("survey")

    override val unliked get() = byName("unliked")

    override val time get() = byName("time")

    override val timer get() = byName("timer")

    override val toastSuccess get() = byName("toastSuccess")

    override val unsubscribe get() = byName("unsubscribe")

    override val voterNonRegistered get() = byName("voterNonRegistered")

    override val voterRegistered get() = byName("voterRegistered")

    override val voting get() = byName("voting")

    override val votingQuestionStatusFullyVoted get() = byName("votingQuestionStatusFullyVoted")

    override val votingQuestionStatusNotVoted get() = byName("votingQuestionStatusNotVoted")

    override val votingQuestionStatusPartiallyVoted get() = byName("votingQuestionStatusPartiallyVoted")

    override val water get() = byName("water")

    /**
     * The file name here is "zoom", not the property name, so reading zoomIn loads
     * "weltaria/pma/icons/zoom". Renaming the file or the property has to keep this pairing in
     * step.
     */
    override val zoomIn get() = byName("zoom")

}
