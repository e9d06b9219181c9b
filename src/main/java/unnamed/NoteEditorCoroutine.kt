package unnamed

import android.content.Context

import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun AttachmentListViewModel.updateNoteEditor(note: UIModelNote, text: String?) {
    // Must be assigned before the style below, which reads the color and hide-checked flag from
    // this note.
    this.note = note
    items.setValue(buildDisplayItems(text))
    styleState.setValue(buildStyleState())
    // Set only after both states are published; an exception above leaves it unchanged.
    isInitialized = true
}

/**
 * The checklist style for the note: its colour tints links, icons, checkboxes and strokes; the
 * text colours come from the settings.
 */
fun AttachmentListViewModel.buildStyleState(): ChecklistStyleState {
    val context: Context = this.application
    val textColor = getTitleColorSpec()
    val (titleColor, titleHintColor, titleLinkColor) = getTitleColors()
    val (contentColor, contentHintColor) = getCheckedItemColors()
    val accentColor = note.getColor(application)
    val accent = ColorSpec(accentColor, null, null, null)
    val accentStroke = ColorSpec(
        accentColor, null, null,
        context.resources.getInteger(R.integer.default_editor_item_stroke_alpha)
    )
    return ChecklistStyleState(
            textColor,
            canEdit(),
            accent,
            appSettings.prefs.getBoolean("settings_clickable_links", true),
            fontPreference.getTypeface(),
            accent,
            ResourceText(null, R.string.title, 0, null, 29),
            titleColor,
            titleHintColor,
            titleLinkColor,
            note.isChecklist && this.note.isDeleteChecklistItemOnChecked,
            ResourceText(null, R.string.content, 0, null, 29),
            contentColor,
            contentHintColor,
            ResourceText(null, R.string.checklist_new_item, 0, null, 29),
            contentHintColor,
            accent,
            getCheckedItemsBehavior(),
            ColorSpec(null, android.R.attr.windowBackground, R.color.background_color_light, null),
            accentStroke,
            context.resources.getDimension(R.dimen.chip_stroke_width),
            context.resources.getDimensionPixelSize(R.dimen.chip_stroke_width),
            context.resources.getDimension(R.dimen.spacing_normal),
            accentStroke,
            note.textSize.toFloat()
    )
}

/**
 * Updates of the editor's view model that EditorActivity and EditorActionHandler call from Java.
 */
object NoteEditorUpdates {
    /**
     * Publishes the style again after a change of colour, text size, read mode or checked-items
     * behaviour. While no style is published yet, nothing happens.
     */
    @JvmStatic
    fun refreshStyle(viewModel: AttachmentListViewModel) {
        if (viewModel.styleState.value != null) {
            viewModel.styleState.value = viewModel.buildStyleState()
        }
    }

    /**
     * Shows the note's new category: the chips item of the shown items is built again.
     */
    @JvmStatic
    fun applyCategory(viewModel: AttachmentListViewModel, shown: List<EditorItem>) {
        viewModel.viewModelScope.launch {
            val group = viewModel.getMetadataEntries()
            viewModel.items.value = shown.map { if (it is EntryGroup) group else it }
        }
    }
}
