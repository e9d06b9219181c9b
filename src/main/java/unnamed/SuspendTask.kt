package unnamed

import com.jalbevio.dnotes.clean.presentation.model.UIModelNote
import com.jalbevio.dnotes.model.DAttachment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The editor's coroutine blocks, started from Java through CoroutineLauncher.launch; kind picks
 * the block: 0 loads a note into the view model, 2 imports attachment uris, 5 shows the options
 * sheet of an attachment. The Continuation parameters are unused (null from the callers).
 */
class SuspendTask private constructor(
    @JvmField val kind: Byte,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Loads the note into the view model; text is the intent action that opened the editor.
     */
    constructor(viewModel: AttachmentListViewModel, note: UIModelNote, text: String?, completion: Continuation<*>?) :
        this(0, viewModel, note, text, null)

    /**
     * Copies the uris into the attachments directory on the IO dispatcher, then gives the new
     * attachments to onImported and, when any failed, the (uri, error) pairs to onFailed.
     */
    constructor(helper: EditorHelper, uris: List<*>, onImported: Transformer, onFailed: Transformer,
                completion: Continuation<*>?, kind: Byte) :
        this(kind, helper, uris, onImported, onFailed)

    /**
     * Shows the options sheet of the attachment.
     */
    constructor(viewModel: AttachmentListViewModel, attachment: DAttachment, completion: Continuation<*>?, kind: Byte) :
        this(kind, viewModel, attachment, null, null)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind.toInt()) {
            0 -> (first as AttachmentListViewModel).updateNoteEditor(second as UIModelNote, third as String?)
            2 -> {
                val helper = first as EditorHelper
                val uris = second as List<*>
                val result = withContext(Dispatchers.IO) { helper.importAttachments(uris) }
                (third as Transformer).transform(result.first)
                val failed = result.second as List<*>
                if (failed.isNotEmpty()) {
                    (fourth as Transformer).transform(failed)
                }
            }
            else -> {
                val viewModel = first as AttachmentListViewModel
                val sheet = viewModel.createAttachmentSheet(second as DAttachment)
                viewModel.events.emit(OneShotEvent(ShowSheetAction(sheet)))
            }
        }
        return Unit
    }
}
