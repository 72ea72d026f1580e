/*
 * Shows a PDF document under a top bar with a back button and, while a sign mode is set, a bottom
 * block whose button starts signing. The title, PDF URL and sign mode are saved to a byte stream
 * and restored from it in the same order. When a URL arrives, any pending signature is reported to
 * the votings cache, a redirect to that voting is queued, and a "votings changed" result is
 * written. goToAuth writes a different result code instead.
 */
package weltaria.pma.ui.documents.document

import ic.base.primitives.int32.ext.toByteArray
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.view.simple.pdf.PdfView
import ic.gui.window.Window
import ic.ifaces.cancelable.Cancelable
import ic.stream.input.ByteInput
import ic.stream.input.ext.readString
import ic.stream.output.ByteOutput
import ic.stream.output.ext.writeString
import ic.util.url.Url
import weltaria.pma.io.redirect.putRedirect
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.io.votings.cache.notifyVotingRegistrationSigned
import weltaria.pma.io.votings.cache.notifyVotingSigned
import weltaria.pma.model.redirect.PmaRedirect
import weltaria.pma.model.votings.NowSigning
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.SignBottomBlock
import weltaria.pma.ui.common.view.screens.ScreenWithBottomBar
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.documents.document.impl.onClickSign
import weltaria.pma.ui.documents.document.impl.readSignMode
import weltaria.pma.ui.documents.document.impl.writeSignMode
import weltaria.pma.ui.pma.PmaGuiApp
import weltaria.pma.ui.res.PmaGuiResources

class DocumentWindow(
    override val resources: PmaGuiResources,
    internal val votingsApi: VotingsApi
) : PmaWindow() {

    internal lateinit var documentTitle: String
    internal lateinit var pdfUrl: String
    /**
     * Null means no signing is offered; the bottom bar visibility check reads this field.
     */
    internal var signMode: SignMode? = null

    /**
     * Switches the sign button between its waiting and active states.
     */
    internal var isSignUrlLoading = false


    /**
     * The fields must be read in the order save writes them, or values land in the wrong fields.
     */
    override fun ByteInput.load() {
        documentTitle = readString()
        pdfUrl = readString()
        signMode = readSignMode()
    }

    override fun ByteOutput.save() {
        writeString(documentTitle)
        writeString(pdfUrl)
        writeSignMode(signMode)
    }

    /**
     * load must have set the lateinit fields before this runs, otherwise reading them throws.
     */
    override fun initView() = ScreenWithTopBar(
        res,
        titleText = documentTitle,
        onClickBack = { close() },
        initContent = {
            ScreenWithBottomBar(
                res = res,
                isBottomBarVisible = { signMode != null },
                content = Padding(
                        vertical = res.dim.padding,
                        child = PdfView(pdfUrl = pdfUrl)
                    ),
                initBottomContent = {
                    SignBottomBlock(
                        title = { null },
                        actionName = { res.str.signWithDiya },
                        buttonState = { if (isSignUrlLoading) ButtonVState.Waiting else ButtonVState.Active },
                        onClick = { onClickSign() }
                    )
                }
            )
        }
    )


    internal fun goToAuth() {
        val output = initResultOutput()
        try {
            // The Int result code is converted to bytes and written one byte at a time.
            DocumentWindowResult.goToAuth.toByteArray().forEach { output.putByte(it) }
        } catch (t: Throwable) {
            // An unfinished result is cancelled rather than committed
            if (output is Cancelable) output.cancel() else output.close()
            // Rethrown after cancelling so the caller still sees the failure.
            throw t
        }
        // Closing only after every byte is written keeps a partial result from being committed.
        output.close()
    }

    override fun onUrl(url: Url) {
        // Clearing nowSigning first means a repeated URL callback skips the notification.
        PmaGuiApp.nowSigning?.let { nowSigning ->
            PmaGuiApp.nowSigning = null
            when (nowSigning) {
                is NowSigning.RegistrationForVoting -> {
                    notifyVotingRegistrationSigned(nowSigning.votingId)
                    putRedirect(PmaRedirect.Voting(null, nowSigning.votingId))
                }
                is NowSigning.Voting -> {
                    notifyVotingSigned(nowSigning.votingId)
                    putRedirect(PmaRedirect.Voting(null, nowSigning.votingId))
                }
            }
        }
        // The result is written for every URL, even when nothing was being signed.
        val output = initResultOutput()
        try {
            DocumentWindowResult.votingsChanged.toByteArray().forEach { output.putByte(it) }
        } catch (t: Throwable) {
            if (output is Cancelable) output.cancel() else output.close()
            throw t
        }
        output.close()
    }

    override fun onClose(reason: Window.CloseReason) {
        // Resets the button to its active state.
        isSignUrlLoading = false
    }
}
