/*
 * Builds and edits the rows shown for one note: a title row, a body row that is a checklist field
 * or plain content, a metadata group for alarm and category, and a section of attachment rows,
 * published through items. Most edits first call validateItems, which copies row text back into
 * note, so the note stays in step with what the user typed before rows are rebuilt. One-shot
 * requests to the screen go out through events and checklist styling through styleState. Each
 * attachment row takes the next value of nextIndex as its id, and attachmentUuids maps that id
 * back to the attachment's uuid.
 */
package unnamed

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.DNApplication
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote
import com.jalbevio.dnotes.contentprovider.NotesContentProvider
import com.jalbevio.dnotes.model.DAttachment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttachmentListViewModel(
    @JvmField val application: Application,
    val placeholder: MediaDrawables,
    val appSettings: AppSettings,
    @JvmField val fontPreference: FontPreference,
    @JvmField val analyticsLogger: AnalyticsLogger,
    val dateFormat: SimpleDateFormat,
    serviceFactory: ServiceFactory,
) : AndroidViewModel(application) {

    /**
     * Read only by buildDisplayItems; while false, an empty note's body row is given selection
     * focus.
     */
    var isFocusHandled = false
    /**
     * Together with the note's trash flag this decides canEdit.
     */
    @JvmField var isReadOnly = false

    @JvmField var isInitialized = false

    @JvmField var pendingAttachment: DAttachment? = null
    @JvmField var selectedAttachment: DAttachment? = null

    /**
     * Row id counter for attachment rows; toAttachmentRow increments it on every call and nothing
     * here resets it, so ids stay distinct across rebuilds of the list.
     */
    var nextIndex = 0

    /**
     * Current rows; null before anything is published, and validateItems treats null and empty
     * alike.
     */
    @JvmField val items = ObservableValue<List<EditorItem>?>()

    @JvmField val styleState = ObservableValue<ChecklistStyleState?>()

    @JvmField val events = ObservableValue<OneShotEvent>()

    @JvmField var note: UIModelNote = UIModelNote()

    var searchText: String = ""

    /**
     * The link last clicked in the note, for the link sheet (open / edit). Added by EDITOR-A.
     */
    @JvmField var clickedUrl: String = ""

    /**
     * Entries are only added, one per built attachment row, so ids of rows built by earlier
     * rebuilds stay mapped.
     */
    @JvmField val attachmentUuids = LinkedHashMap<Int, String>()

    /**
     * A deferred action set by applyContentType; applyPendingContentType runs it and then resets
     * it to NONE.
     */
    @JvmField var contentType = ContentType.NONE

    /**
     * The ids of the checklist items just removed, for the snackbar's undo.
     */
    @JvmField var undoState: UndoEvent? = IdleState.INSTANCE

    /**
     * Which confirmation sheet is open.
     */
    @JvmField var dialogState = DialogState.NONE

    /**
     * The title is the attachment name followed by the background task's result in parentheses.
     * Share, open-with and delete (ids 6, 7, 8) are always offered; delete-all (9) only when the
     * note has more than one attachment, and id 10 only for a mime type of exactly "image/jpeg".
     * Example: a note with two attachments, opened on a PNG, gets ids 6, 7, 8 and 9.
     */
    suspend fun createAttachmentSheet(attachment: DAttachment): SheetSpec {
        val title = attachment.name +
                " (${NoteBackupTask(attachment).runInBackground()})"
        val titleText = ResourceText(title, 0, 0, null, 30)
        val backgroundSpec = ColorSpec(note.getColor(application))
        val typeface = fontPreference.getTypeface()
        val menuActions = mutableListOf(
            IconItem(
                6,
                ResourceText(null, R.string.nav_share, 0, null, 29),
                SheetIcon(null, R.drawable.ic_share_white)
            ),
            IconItem(
                7,
                ResourceText(null, R.string.md_open_with, 0, null, 29),
                SheetIcon(null, R.drawable.ic_open_in_new_white)
            ),
            IconItem(
                8,
                ResourceText(null, R.string.menu_delete, 0, null, 29),
                SheetIcon(null, R.drawable.ic_delete_white)
            ))
        if (note.attachments.size > 1) {
            menuActions.add(IconItem(
                9,
                ResourceText(null, R.string.md_delete_all, 0, null, 29),
                SheetIcon(null, R.drawable.ic_delete_sweep_white)
            ))
        }
        val isSaveVisible = attachment.mimeType == "image/jpeg"
        if (isSaveVisible) {
            menuActions.add(IconItem(
                10,
                ResourceText(null, R.string.settings_drawer_image, 0, null, 29),
                SheetIcon(null, R.drawable.ic_insert_photo_white)
            ))
        }
        return SheetSpec(titleText, typeface, backgroundSpec, null, null, null, null, menuActions, 0)
    }

    /**
     * A text colour of -1 falls back to the theme's primary text colour attribute, with
     * md_grey_900 as the resource fallback.
     */
    fun getTitleColorSpec(): ColorSpec {
        val titleTextColor = appSettings.getTextColor()
        return if (titleTextColor != -1) ColorSpec(titleTextColor)
        else ColorSpec(null, android.R.attr.textColorPrimary, R.color.md_grey_900, null)
    }

    /**
     * A blank category id skips the query; a null cursor, no matching row or a blank title all
     * give null, so no empty category entry is shown. The query runs on Dispatchers.IO.
     */
    suspend fun getCategoryEntry(): TextEntry? {
        val categoryId = note.categoryId
        return if (!categoryId.isBlank()) {
            val category = withContext(Dispatchers.IO) {
                application.contentResolver.query(NotesContentProvider.categoriesUri, arrayOf("title"), "uuid = ?", arrayOf(categoryId), null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null }
            } ?: ""
            if (!category.isBlank()) {
                TextEntry(1, category, null)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * The note's delete-on-check flag overrides the preference and returns 3. Otherwise the stored
     * string is matched case-insensitively against the label of each id from
     * CheckedBehavior.ids(3); no match gives 0, which is then replaced by CheckedBehavior.DEFAULT.
     */
    fun getCheckedItemsBehavior(): Int {
        if (note.isDeleteChecklistItemOnChecked) {
            return 3
        }
        val prefs = appSettings.prefs
        val defaultBehaviorString = "MOVE_TO_TOP_OF_CHECKED_ITEMS".lowercase()
        val behaviorString = prefs.getString(
            "settings_checked_items_behavior",
            defaultBehaviorString
        )
        val behavior = CheckedBehavior.ids(3).find {
            CheckedBehavior.label(it).equals(behaviorString, ignoreCase = true)
        } ?: 0
        return if (behavior == 0) CheckedBehavior.DEFAULT else behavior
    }

    suspend fun getMetadataEntries(): EntryGroup {
        // Only a positive alarm time produces an entry; once the reminder has fired the whole
        // formatted time is struck through, and a non-zero recurrence rule switches the icon to
        // the repeat drawable.
        val alarmEntry = if (note.alarm > 0) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = note.alarm
            val millis = calendar.timeInMillis
            val formattedAlarm = dateFormat.format(millis)
            val alarmText = SpannableStringBuilder(formattedAlarm)
            if (note.isReminderFired) {
                alarmText.setSpan(
                    StrikethroughSpan(),
                    0,
                    alarmText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            TextEntry(
                0,
                alarmText,
                if (note.recurrenceRule == 0)
                    R.drawable.ic_access_time_white
                else
                    R.drawable.ic_repeat_white)
        } else {
            null
        }

        val categoryEntry = getCategoryEntry()

        // Null entries are dropped, so the group keeps the order alarm then category and may be
        // empty.
        val items = mutableListOf(alarmEntry, categoryEntry).filterNotNull()
        return EntryGroup(14, items)
    }

    /**
     * With a custom text colour both the text and the strike colour use it; otherwise the text
     * uses the theme's secondary colour and the strike uses the note's own colour.
     */
    fun getCheckedItemColors(): kotlin.Pair<ColorSpec, ColorSpec> {
        val textColor: ColorSpec
        val strikethroughColor: ColorSpec
        val titleTextColor = appSettings.getTextColor()
        if (titleTextColor != -1) {
            textColor = ColorSpec(titleTextColor)
            strikethroughColor = ColorSpec(titleTextColor)
        } else {
            textColor = ColorSpec(null, android.R.attr.textColorSecondary,
                R.color.md_grey_900, null)
            strikethroughColor =  ColorSpec(note.getColor(application))
        }
        return kotlin.Pair(textColor, strikethroughColor)
    }

    suspend fun buildDisplayItems(searchQuery: String?): List<EditorItem> {
        val title = note.title
        var focus: FocusState = NoFocus.INSTANCE
        // The title row is built while focus is still NoFocus, so only the body row can receive
        // the selection below.
        val titleItem = EditorTitleItem(10, focus, title)

        // A new or still empty note gets the cursor unless a non-creating action opened it
        val isEmptyNote = note.isNew || (!note.isTrash &&
                note.title.isBlank() &&
                note.content.isBlank() &&
                note.attachments.isEmpty())
        // Focus goes to the body only when nothing has handled focus yet and the query is absent,
        // blank or one of the two create actions; any other query leaves the note unfocused.
        if (!isFocusHandled && isEmptyNote &&
            (searchQuery == null || searchQuery.isBlank() ||
                    searchQuery == "action_create_checklist" ||
                    searchQuery == "action_create_text")) {
            focus = PerformSelection(1)
        }

        // A trashed checklist is shown as plain content rather than as editable checklist fields.
        val contentItem = if (note.isChecklist && !note.isTrash) {
            EditorFieldItem(24, focus, note.content)
        } else {
            ContentItem(11, focus, note.content)
        }

        val displayItems = mutableListOf(titleItem, contentItem, getMetadataEntries())

        // A non-numeric preference reads as 0, and a number that matches no AttachmentsPosition
        // falls back to HEADER.
        val position = appSettings.prefs.getString("settings_show_attachments_position", "0")
            ?.toIntOrNull() ?: 0
        val enumPosition = AttachmentsPosition.all.find {
            it.position == position
        } ?: AttachmentsPosition.HEADER
        val index = when (enumPosition) {
            AttachmentsPosition.HEADER -> 0
            // With three rows already present this is 3, so a footer section lands after the
            // metadata group: title, body, metadata, attachments.
            AttachmentsPosition.FOOTER -> displayItems.size
            AttachmentsPosition.AFTER_TITLE ->  1
        }

        @Suppress("UNCHECKED_CAST")
        val attachmentRows = (note.attachments as List<DAttachment>).map(::toAttachmentRow)
        displayItems.add(index, AttachmentSection(13, attachmentRows))
        return displayItems
    }

    fun getTitleColors(): Triple<ColorSpec, ColorSpec, ColorSpec> {
        val defaultTextColor = note.getColor(application)
        val titleTextColor = appSettings.getTextColor()
        val editTextColor: ColorSpec
        val disabledTextColor: ColorSpec
        val enabledTextColor: ColorSpec
        // The custom colour is used only when the preference is on and a colour other than -1 is
        // set. The disabled colour blends 30% toward -1, which as an ARGB int is opaque white.
        if (appSettings.prefs.getBoolean("settings_change_title_text_color", false)
            && titleTextColor != -1) {
            enabledTextColor = ColorSpec(titleTextColor)
            disabledTextColor = ColorSpec(androidx.core.graphics.ColorUtils.blendARGB(
                titleTextColor, -1, 0.3f)
            )
            editTextColor = ColorSpec(titleTextColor)
        } else {
            enabledTextColor = ColorSpec(defaultTextColor)
            disabledTextColor = ColorSpec(androidx.core.graphics.ColorUtils.blendARGB(
                defaultTextColor, -1, 0.3f)
            )
            editTextColor = ColorSpec(defaultTextColor)
        }
        // Text, hint and link colour.
        return Triple(enabledTextColor, disabledTextColor, editTextColor)
    }

    /**
     * Trashed notes and read-only mode both block editing.
     */
    fun canEdit(): Boolean = !note.isTrash && !isReadOnly

    fun updateAttachments(items: List<EditorItem>, attachments: List<DAttachment>) {
        // Rows are synced into the note first; a failed check returns before anything is added.
        if (!validateItems(items)) return

        note.attachments.addAll(attachments)

        val currentItems = if (items.isEmpty()) this.items.value else items

        val updatedItems = currentItems?.map { item ->
            if (item !is AttachmentSection) {
                item
            } else {
                // New rows are appended after the existing ones, each with a fresh id.
                AttachmentSection(item.type, item.items + attachments.map(::toAttachmentRow))
            }
        }

        this.items.value = updatedItems
    }

    fun applyPendingContentType(items: List<EditorItem>) {
        if (validateItems(items)) {
            when (contentType) {
                ContentType.NONE -> {
                }
                ContentType.SWITCH_CONTENT_TYPE -> {
                    applyContentType(items = items, ignoreConfirmation = false)
                }
            }
        }
        // The reset runs whether or not validation passed, so a pending switch is dropped when the
        // rows fail the check.
        contentType = ContentType.NONE
    }

    fun shouldShowUpgrade(action: LaunchSource): Boolean {
        // Shows the upgrade sheet and returns true when the pro check fails. The application must
        // be a DNApplication or the cast throws.
        val canEdit = UserConfigTableHelper.verifyProStatus(application as DNApplication)
        if (!canEdit) events.value = OneShotEvent(ShowUpgradeToProSheet(action))
        return !canEdit
    }

    /**
     * Both replacements take their text from note.content, not from the row, so the note must be
     * synced first. applyContentType passes the new mode as alwaysShowCheckboxes and the old mode
     * as isChecklist, so one direction applies. Example: leaving checklist mode gives false and
     * true, and field rows become content rows.
     */
    fun toggleChecklistItems(
        items: List<EditorItem>,
        alwaysShowCheckboxes: Boolean,
        isChecklist: Boolean): List<EditorItem> {
        val uncheckedItems = items.map {
            when (it) {
                is EditorTitleItem -> it
                is AttachmentSection -> it
                is EntryGroup -> it
                is ContentItem -> if (alwaysShowCheckboxes) {
                    EditorFieldItem(28, null, note.content)
                } else {
                    it
                }
                is EditorFieldItem ->  if (isChecklist) {
                    ContentItem(11, NoFocus.INSTANCE, note.content)
                } else {
                    it
                }
                else -> it
            }
        }
        return uncheckedItems
    }

    fun applyContentType(items: List<EditorItem>, ignoreConfirmation: Boolean) {
        // Confirmation applies only when leaving checklist mode. If there is no checklist field
        // row, or the first one has id 0, the switch is deferred through contentType and a
        // ChecklistItemsAction event; otherwise the remove sheet is requested. In both cases
        // nothing changes yet.
        if (ignoreConfirmation && note.isChecklist) {
            val firstChecklistItem = items.filterIsInstance<EditorFieldItem>()
                .firstOrNull()
            val checkedStatus = firstChecklistItem?.id ?: 0

            if (checkedStatus == 0) {
                contentType = ContentType.SWITCH_CONTENT_TYPE
                events.value = OneShotEvent(ChecklistItemsAction(false, true))
                return
            } else {
                events.value = OneShotEvent(ShowChecklistRemoveSheet.INSTANCE)
                return
            }
        }

        val isChecklist = note.isChecklist
        val isToggled = !isChecklist

        // The flag flips before rows are rebuilt, so the style update below sees the new mode.
        note.isChecklist = isToggled
        this.items.value = toggleChecklistItems(
            items = items,
            alwaysShowCheckboxes = isToggled,
            isChecklist = isChecklist)

        val state = styleState.value
        // A null style state stays null; otherwise it is refreshed with current editability and
        // checked-item behaviour.
        styleState.value = state?.copy(canEdit(), getCheckedItemsBehavior())
    }

    /**
     * Other file types get an icon from AttachmentIcons tinted with the placeholder tint. Images
     * and videos instead pass their uri as the preview; images have no icon, while videos keep the
     * play drawable.
     */
    fun toAttachmentRow(attachment: DAttachment): AttachmentRow {
        val index = nextIndex++
        attachmentUuids[index] = attachment.uuid

        val context = application
        var icon: Drawable? = placeholder.playDrawable
        val tintColor = placeholder.tintColor
        var videoUri: Uri = Uri.EMPTY
        val info = AttachmentIcons.info(attachment).mimeType
        if (info != "image" && info != "video") {
            icon = AttachmentIcons.createIcon(context, attachment)
            if (icon != null) {
                icon.setTintList(null)
                icon.setTint(tintColor.toInt())
            }
        } else {
            videoUri = attachment.uri
            // Only videos keep the placeholder drawable on top of their preview
            if (info != "video") {
                icon = null
            }
        }
        // Audio with a positive length shows minutes and zero-padded seconds, e.g. 75000 ms gives
        // 75 s and "1:15". Audio with no length and a blank name shows its formatted creation
        // date, or "" if formatting throws IllegalArgumentException. Images and videos show no
        // text.
        val durationText = when (AttachmentIcons.info(attachment).mimeType) {
            "image", "video" -> ""
            "audio" -> if (attachment.length > 0) {
                    val seconds = attachment.length / 1000
                    val minutes = (seconds / 60).toString()
                    val remainingSeconds = String.format("%02d", seconds % 60)
                    "$minutes:$remainingSeconds"
                } else if (attachment.name.isBlank()) {
                    (try {
                        dateFormat.format(attachment.createdDate)
                    } catch (e: IllegalArgumentException) {
                        null
                    }).orEmpty()
                } else {
                    attachment.name
                }
            else -> attachment.name
        }

        return AttachmentRow(index, durationText, videoUri, icon, Uri.EMPTY)
    }

    /**
     * Syncs rows into the note on viewModelScope; the result is discarded, so an empty list
     * changes nothing.
     */
    fun syncNote(items: List<EditorItem>) {
        viewModelScope.launch {
            validateItems(items)
        }
    }

    /**
     * A null result from the transform removes that attachment row; rows of other types pass
     * through unchanged, and the result replaces the published list.
     */
    fun applyTransformer(
        items: List<EditorItem>,
        transform: (AttachmentRow) -> AttachmentRow?
    ) {
        this.items.value = items.map { item ->
            if (item is AttachmentSection) {
                @Suppress("UNCHECKED_CAST")
                AttachmentSection(item.type, (item.items as List<AttachmentRow>).mapNotNull(transform))
            } else {
                item
            }
        }
    }

    fun validateItems(items: List<EditorItem>): Boolean {
        // Without items to apply, only an empty screen counts as valid
        if (items.isEmpty()) return this.items.value.isNullOrEmpty()

        // Title and body text are copied into the note; if several body rows are given the last
        // one wins. Any non-empty list passes.
        for (item in items) {
            when (item) {
                is EditorTitleItem -> note.title = item.text
                is ContentItem -> note.content = item.text
                is EditorFieldItem -> note.content = item.text
                is AttachmentSection -> continue
                is EntryGroup -> continue
            }
        }
        return true
    }
}
