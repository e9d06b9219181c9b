package unnamed

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import androidx.lifecycle.viewModelScope
import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote
import com.jalbevio.dnotes.model.DAttachment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import kotlinx.coroutines.launch

class AttachmentListViewModel(
    application: Application,
    val placeholder: DrawablePlaceholder,
    val appSettings: AppSettings,
    val fontPreference: FontPreferenceWrapper,
    val analyticsLogger: AnalyticsLogger,
    val dateFormat: SimpleDateFormat,
    serviceFactory: EditorServiceFactory,
) : BaseViewModel(application) {

    var isFocusHandled = false
    var isReadOnly = false

    var pendingAttachment: DAttachment? = null
    var selectedAttachment: DAttachment? = null

    var nextIndex = 0

    val _displayItems = ObservableValue<List<DisplayItem>?>()

    val _styleState = ObservableValue<ContentStyleDialogState?>()

    val _events = ObservableValue<Event<NotesEvent>>()

    var note: UIModelNote = UIModelNote()

    var searchText: String = ""

    val attachmentUuids = LinkedHashMap<Int, String>()

    var contentType = ContentType.NONE

    var buttonStyler: ButtonColorStyler = ButtonColorStyler { _, _, _ -> }

    var coroutineLauncher: CoroutineLauncher = CoroutineLauncher { _, _ -> }

    suspend fun createAttachmentSheet(attachment: DAttachment): AttachmentSheet {
        val title = attachment.name +
                " (${NoteBackupTask(attachment).runInBackground()})"
        val titleText = ResourceText(text = title)
        val backgroundSpec = ColorSpec(color = note.getColor(application))
        val typeface = fontPreference.getTypeface()
        val menuActions = mutableListOf(
            MenuAction(
                6,
                AppCompatDelegateUtils.fromRes(R.string.nav_share),
                IconSpec(null, R.drawable.ic_share_white)
            ),
            MenuAction(
                7,
                AppCompatDelegateUtils.fromRes(R.string.md_open_with),
                IconSpec(null, R.drawable.ic_open_in_new_white)
            ),
            MenuAction(
                8,
                AppCompatDelegateUtils.fromRes(R.string.menu_delete),
                IconSpec(null, R.drawable.ic_delete_white)
            ))
        // Delete-all is offered only when there is more than one attachment.
        if (note.attachments.size > 1) {
            menuActions.add(MenuAction(
                9,
                AppCompatDelegateUtils.fromRes(R.string.md_delete_all),
                IconSpec(null, R.drawable.ic_delete_sweep_white)
            ))
        }
        // Saving as an image is offered only for JPEG attachments.
        val isSaveVisible = attachment.mimeType == "image/jpeg"
        if (isSaveVisible) {
            menuActions.add(MenuAction(
                10,
                AppCompatDelegateUtils.fromRes(R.string.settings_drawer_image),
                IconSpec(null, R.drawable.ic_insert_photo_white)
            ))
        }
        return AttachmentSheet(
            title = titleText,
            typeface = typeface,
            backgroundSpec = backgroundSpec,
            menuItems = menuActions
        )
    }

    fun getTitleColorSpec(): ColorSpec {
        val titleTextColor = appSettings.getCustomColor()
        // -1 means no custom color was chosen, so the theme's primary text color is used instead.
        return if (titleTextColor != -1) ColorSpec(titleTextColor)
        else ColorSpec(null, android.R.attr.textColorPrimary, R.color.md_grey_900, null)
    }

    suspend fun getCategoryEntry(): TextEntry? {
        val categoryId = note.categoryId
        return if (!categoryId.isBlank()) {
            val category = SkuLookup().apply { sku = categoryId }.fetchDetails() as String
            if (!category.isBlank()) {
                TextEntry(1, category, null)
            } else {
                null
            }
        } else {
            null
        }
    }

    fun getCheckedItemsBehavior(): Int {
        // Deleting items on check overrides the stored preference.
        if (note.isDeleteChecklistItemOnChecked) {
            return 3
        }
        val prefs = appSettings.prefs
        val defaultBehaviorString = "MOVE_TO_TOP_OF_CHECKED_ITEMS".lowercase()
        val behaviorString = prefs.getString(
            "settings_checked_items_behavior",
            defaultBehaviorString
        )
        // Matched case-insensitively against the stored label; no match, or a match with id 0,
        // falls back to CheckedBehavior.DEFAULT.
        val behavior = CheckedBehavior.ids(3).find {
            CheckedBehavior.label(it).equals(behaviorString, ignoreCase = true)
        } ?: 0
        return if (behavior == 0) CheckedBehavior.DEFAULT else behavior
    }

    suspend fun getMetadataEntries(): EntryGroup {
        // Only a positive alarm time counts as set; a reminder that already fired is struck
        // through across its whole text.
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

        // Nulls are dropped, so the group may be empty; when both are present the alarm comes
        // before the category.
        val items = mutableListOf(alarmEntry, categoryEntry).filterNotNull()
        return EntryGroup(type = 14, items = items)
    }

    fun getCheckedItemColors(): CheckedItemEntry {
        val textColor: ColorSpec
        val strikethroughColor: ColorSpec
        val titleTextColor = appSettings.getCustomColor()
        if (titleTextColor != -1) {
            textColor = ColorSpec(titleTextColor)
            strikethroughColor = ColorSpec(titleTextColor)
        } else {
            textColor = ColorSpec(null, android.R.attr.textColorSecondary,
                R.color.md_grey_900, null)
            strikethroughColor =  ColorSpec(note.getColor(application))
        }
        return CheckedItemEntry(textColor = textColor,
            strikethroughColor = strikethroughColor)
    }

    suspend fun buildDisplayItems(searchQuery: String?): List<DisplayItem> {
        val title = note.title
        var focus: FocusState = NoFocus
        // Built while focus is still NoFocus, so a focus request only ever reaches the content
        // item, never the title.
        val titleItem = EditorTitleItem(10, focus, title)

        // A new or still empty note gets the cursor unless a non-creating action opened it
        val isEmptyNote = note.isNew || (!note.isTrash &&
                note.title.isBlank() &&
                note.content.isBlank() &&
                note.attachments.isEmpty())
        if (!isFocusHandled && isEmptyNote &&
            (searchQuery == null || searchQuery.isBlank() ||
                    searchQuery == "action_create_checklist" ||
                    searchQuery == "action_create_text")) {
            focus = FocusRequest(1)
        }

        val contentItem = if (note.isChecklist && !note.isTrash) {
            TextItem(24, focus, note.content)
        } else {
            ContentItem(11, focus, note.content)
        }

        val displayItems = mutableListOf(titleItem, contentItem, getMetadataEntries())

        // The position is stored as a string; a missing or non-numeric value reads as 0, and a
        // number matching no position falls back to HEADER.
        val position = appSettings.prefs.getString("settings_show_attachments_position", "0")
            ?.toIntOrNull() ?: 0
        val enumPosition = AttachmentsPosition.all.find {
            it.position == position
        } ?: AttachmentsPosition.HEADER
        // At this point the list holds title, content and metadata, so FOOTER inserts at index 3
        // and AFTER_TITLE at index 1.
        val index = when (enumPosition) {
            AttachmentsPosition.HEADER -> 0
            AttachmentsPosition.FOOTER -> displayItems.size
            AttachmentsPosition.AFTER_TITLE ->  1
        }

        val attachmentRows = note.attachments.map(::toAttachmentRow)
        displayItems.add(index, AttachmentSection(13, attachmentRows))
        return displayItems
    }

    fun getTitleColors(): TitleColors {
        val defaultTextColor = note.getColor(application)
        val titleTextColor = appSettings.getCustomColor()
        val editTextColor: ColorSpec
        val disabledTextColor: ColorSpec
        val enabledTextColor: ColorSpec
        if (appSettings.prefs.getBoolean("settings_change_title_text_color", false)
            && titleTextColor != -1) {
            enabledTextColor = ColorSpec(titleTextColor)
            // -1 is opaque white as an ARGB int; the disabled color mixes the text color with it
            // at a 0.3 ratio.
            disabledTextColor = ColorSpec(ColorMath.blend(
                0.3f, titleTextColor, -1)
            )
            editTextColor = ColorSpec(titleTextColor)
        } else {
            enabledTextColor = ColorSpec(defaultTextColor)
            disabledTextColor = ColorSpec(ColorMath.blend(
                0.3f, defaultTextColor, -1)
            )
            editTextColor = ColorSpec(defaultTextColor)
        }
        return TitleColors(
            editTextColor = enabledTextColor,
            drawableColor = disabledTextColor,
            hintColor = editTextColor
        )
    }

    fun canEdit(): Boolean = !note.isTrash && !isReadOnly

    fun updateAttachments(items: List<DisplayItem>, attachments: List<DAttachment>) {
        if (!validateItems(items)) return

        // The note gains the attachments before the validity check on the shown list matters
        // again, so the note can hold attachments even when no AttachmentSection is present to
        // show them.
        note.attachments.addAll(attachments)

        // An empty list reaches here only when the current list is also null or empty, so nothing
        // is mapped in that case.
        val currentItems = if (items.isEmpty()) _displayItems.value else items

        val updatedItems = currentItems?.map { item ->
            if (item !is AttachmentSection) {
                item
            } else {
                AttachmentSection(item.type, item.items + attachments.map(::toAttachmentRow))
            }
        }

        _displayItems.value = updatedItems
    }

    fun applyPendingContentType(items: List<DisplayItem>) {
        if (validateItems(items)) {
            when (contentType) {
                ContentType.NONE -> {
                }
                ContentType.SWITCH_CONTENT_TYPE -> {
                    applyContentType(items = items, ignoreConfirmation = false)
                }
            }
        }
        // Reset even when validation fails, so a pending switch is tried at most once.
        contentType = ContentType.NONE
    }

    fun shouldShowUpgrade(action: ProFeature): Boolean {
        val canEdit = true
        if (!canEdit) _events.value = Event(ShowUpgradeToProSheet(action))
        return !canEdit
    }

    fun toggleChecklistItems(
        items: List<DisplayItem>,
        alwaysShowCheckboxes: Boolean,
        isChecklist: Boolean): List<DisplayItem> {
        val uncheckedItems = items.map {
            when (it) {
                is EditorTitleItem -> it
                is AttachmentSection -> it
                is EntryGroup -> it
                is ContentItem -> if (alwaysShowCheckboxes) {
                    TextItem(28, null, note.content)
                } else {
                    it
                }
                is TextItem ->  if (isChecklist) {
                    ContentItem(11, NoFocus, note.content)
                } else {
                    it
                }
            }
        }
        return uncheckedItems
    }

    fun applyContentType(items: List<DisplayItem>, ignoreConfirmation: Boolean) {
        if (ignoreConfirmation && note.isChecklist) {
            val firstChecklistItem = items.filterIsInstance<TextItem>()
                .firstOrNull()
            // The first checklist row's type decides the branch; with no checklist row this is 0,
            // so the switch is deferred to applyPendingContentType and confirmed through an event.
            val checkedStatus = firstChecklistItem?.type ?: 0

            if (checkedStatus == 0) {
                contentType = ContentType.SWITCH_CONTENT_TYPE
                _events.value = Event(SwitchContentRequest(
                    checked = false,
                    ignoreConfirmation = true))
                return
            } else {
                _events.value = Event(ClearAction)
                return
            }
        }

        // The old flag is captured before toggling, because toggleChecklistItems needs both
        // values: the new one turns plain content into checklist rows, and the old one turns
        // checklist rows back into plain content.
        val isChecklist = note.isChecklist
        val isToggled = !isChecklist

        note.isChecklist = isToggled
        _displayItems.value = toggleChecklistItems(
            items = items,
            alwaysShowCheckboxes = isToggled,
            isChecklist = isChecklist)

        val state = _styleState.value
        // copy on a null state keeps it null, so the style dialog state is only refreshed once it
        // exists.
        _styleState.value = state?.copy(
            isList = canEdit() && note.isChecklist,
            checkedItemsBehavior = getCheckedItemsBehavior())
    }

    fun toAttachmentRow(attachment: DAttachment): AttachmentRow {
        // Row indexes come from an ever-increasing counter and are never reused, so
        // attachmentUuids keeps one entry per row ever built, including rows from earlier
        // rebuilds.
        val index = nextIndex++
        attachmentUuids[index] = attachment.uuid

        val context = application
        var icon: Drawable? = placeholder.drawable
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
            // Both images and videos pass their own uri as the row's video uri.
            videoUri = attachment.uri
            // Only videos keep the placeholder drawable on top of their preview
            if (info != "video") {
                icon = null
            }
        }
        val durationText = when (AttachmentIcons.info(attachment).mimeType) {
            "image", "video" -> ""
            "audio" -> if (attachment.length > 0) {
                    // length is in milliseconds: 125000 gives 125 seconds, shown as "2:05";
                    // seconds are zero-padded and minutes are not.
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

        return AttachmentRow(
            index = index,
            title = durationText,
            videoUri = videoUri,
            thumbnail = icon,
            imageUri = Uri.EMPTY
        )
    }

    fun syncNote(items: List<DisplayItem>) {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared, and the
        // validity result is ignored.
        viewModelScope.launch {
            validateItems(items)
        }
    }

    fun applyTransformer(
        items: List<DisplayItem>,
        transform: (AttachmentRow) -> AttachmentRow?
    ) {
        _displayItems.value = items.map { item ->
            if (item is AttachmentSection) {
                // A transform that returns null removes that row from the section.
                AttachmentSection(item.type, item.items.mapNotNull(transform))
            } else {
                item
            }
        }
    }

    fun validateItems(items: List<DisplayItem>): Boolean {
        // Without items to apply, only an empty screen counts as valid
        if (items.isEmpty()) return _displayItems.value.isNullOrEmpty()

        // Copies editor text back into the note; a plain content item and a checklist item both
        // write note.content, so the last one in the list wins.
        for (item in items) {
            when (item) {
                is EditorTitleItem -> note.title = item.text
                is ContentItem -> note.content = item.text
                is TextItem -> note.content = item.text
                is AttachmentSection -> continue
                is EntryGroup -> continue
            }
        }
        return true
    }
}
