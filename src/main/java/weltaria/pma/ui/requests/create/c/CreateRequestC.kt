/*
 * Drives a screen for composing a request made of text, a public flag and attached images. Every
 * view callback builds a changed copy of CreateRequestCState and passes it to setState. onSetState
 * turns that state into a CreateRequestVState and pushes it to the subject. While submitTask is
 * non-null, the callbacks for editing text, toggling the checkbox, adding a file and removing a
 * file return without changing anything.
 */
package weltaria.pma.ui.requests.create.c

import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.graphics.image.Image
import ic.struct.collection.ext.copyAdd
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.ImageVState
import weltaria.pma.ui.requests.create.c.impl.formatFilesCount
import weltaria.pma.ui.requests.create.c.impl.onClickSubmit
import weltaria.pma.ui.requests.create.c.impl.reset
import weltaria.pma.ui.requests.create.v.CreateRequestV
import weltaria.pma.ui.requests.create.v.CreateRequestVCallback
import weltaria.pma.ui.requests.create.v.CreateRequestVState

class CreateRequestC (
) : BaseSetStateControllerWithEnv<
    CreateRequestV,
    CreateRequestCState,
    CreateRequestCEnv
>(),
    CreateRequestVCallback
{

    // Non-null marks a submit in progress, which the edit callbacks check before acting.
    internal var submitTask: Task? = null

    // The view state is rebuilt in full from the controller state each time, after reset() runs.
    override fun onSetState(state: CreateRequestCState) { reset()

        subject.setState(state.run {
            // The submit button is Active only when the text has a non-whitespace character, so ""
            // and "   " both give Inactive.
            CreateRequestVState(
                text = text,
                filesCountText = formatFilesCount(files.count.toInt()),
                files = files.run {
                    // Each image keeps its file id, which notifyClickRemoveFile later receives to
                    // know which file to drop.
                    val list: EditableList<ImageVState> = DefaultEditableList()
                    for (index in 0 until length) {
                        val file = get(index)
                        list.add(ImageVState.ByImage(image = file.image, id = file.id))
                    }
                    list
                },
                submitButtonState = if (text.isBlank()) ButtonVState.Inactive
                    else ButtonVState.Active,
                isPublicChecked = isPublic
            )
        })

    }




    // Read through the environment on each access rather than cached.
    override val res get() = environment.res

    override fun notifyClickBack() { environment.run {

        goBack()

    }}


    override fun notifyClickIsPublicCheckbox() {
        if (submitTask != null) return
        setState(state.copy(isPublic = !state.isPublic))
    }


    override fun notifyTextChanged(text: String) {
        if (submitTask != null) return
        setState(state.copy(text = text))
    }




    override fun notifyClickAddFile() {
        if (submitTask != null) return
        // Only opens the selector; the picked image is added separately through
        // notifyImageSelected.
        environment.openImageSelector()
    }


    fun notifyImageSelected(image: Image) {
        setState(state.run {
            // The new id is above every current one, so ids stay unique after removals
            var maxId = 0L
            // For example, ids 1 and 3 give maxId 3, so the new file gets 4. With no files the
            // loop never runs and the first id is 1.
            for (index in 0 until files.length) maxId = maxOf(maxId, files.get(index).id)
            copy(files = files.copyAdd(
                CreateRequestCState.File(
                    id = maxId + 1L,
                    image = image
                )
            ))
        })
    }


    fun notifySelectedImageNotExists() {
        subject.showUnknownErrorToast()
    }


    fun notifyUnableToParseSelectedImage() {
        subject.showUnknownErrorToast()
    }


    override fun notifyClickRemoveFile(fileId: Long) {
        if (submitTask != null) return
        // Filtering keeps the order of the other files and drops every entry with a matching id.
        // An unknown id still sets a new state with the same contents.
        setState(state.run {
            copy(files = files.run {
                val list: EditableList<CreateRequestCState.File> = DefaultEditableList()
                for (index in 0 until length) {
                    val file = get(index)
                    if (file.id != fileId) list.add(file)
                }
                list
            })
        })
    }



    override fun notifyClickSubmit() {
        onClickSubmit()
    }


    override fun onClose() {
        reset()
    }

}
