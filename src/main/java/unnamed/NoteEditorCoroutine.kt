package unnamed

import android.content.Context

import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun BillingActivity.consumeFlow(product: BillingProduct, onPurchased: PurchaseSuccessListener, onFailed: PurchaseErrorListener) {
    billingManager.launchPurchaseFlow(this, product).also { result ->
        result.exceptionOrNull()?.let { t ->
            AppLog.error("bi", "Could not initiate consume flow", t)
            showErrorToast()
        }
        // On failure no pending purchase is recorded, so neither listener is ever called for this
        // attempt.
        if (result.isSuccess) {
            // Replaces any earlier pending purchase; its listeners are dropped.
            pendingPurchase = PendingPurchase(product.productId, onPurchased, onFailed)
        }
    }
}

suspend fun supportDevelopmentFlow(activity: BillingActivity, onPurchased: PurchaseSuccessListener, onFailed: PurchaseErrorListener) {
    // A failed query or an empty product list shows nothing and registers no callbacks.
    activity.billingScope.async { activity.querySupportProducts() }.await().getOrNull()
        ?.takeIf { it.isNotEmpty() }?.let { products ->
            activity.purchaseCallbacks.register("support_development", onPurchased, onFailed)
            val listener = ShowSupportSheet(activity, onPurchased, onFailed)
            val dialog = ItemsDialog()
            dialog.items = products
            dialog.listener = listener
            // A failed show is only logged; the callbacks stay registered.
            try {
                dialog.show(activity)
            } catch (t: Throwable) {
                AppLog.error("bi", "Could not display support development sheet dialog", t)
            }
        }
}

suspend fun backupRestoreFlow(helper: BackupRestoreHelper, items: List<*>, listener: BackupListener, errorListener: BackupListener) {
    // A storage that is not a BackupStorage throws ClassCastException here, before any restore
    // starts.
    val storage = helper.storage as BackupStorage
    // The caller suspends until every item has been restored on the IO dispatcher.
    withContext(Dispatchers.IO) {
        restoreItems(items, storage, listener, errorListener)
    }
}

suspend fun AttachmentListViewModel.updateNoteEditor(note: UIModelNote, text: String) {
    // Must be assigned before the style below, which reads the color and hide-checked flag from
    // this note.
    this.note = note
    itemsState.setValue(loadItems(text))
    val context: Context = this.context
    val textColor = getTextColor()
    val (titleColor, titleHintColor, titleLinkColor) = getTitleColors()
    val (contentColor, contentHintColor) = getContentColors()
    val accentColor = appTheme.accentColor
    val accent = ColorSpec(color = accentColor)
    val accentStroke = ColorSpec(
        color = accentColor,
        alpha = context.resources.getInteger(R.integer.default_editor_item_stroke_alpha)
    )
    styleState.setValue(
        ChecklistStyleState(
            textColor,
            isChecklist(),
            this.note.color,
            settings.preferences.getBoolean("settings_clickable_links", true),
            fontProvider.getTypeface(),
            accent,
            {},
            TextSpec(textRes = R.string.title),
            titleColor,
            titleHintColor,
            titleLinkColor,
            isChecklist() && this.note.hideCheckedItems,
            TextSpec(textRes = R.string.content),
            contentColor,
            contentHintColor,
            TextSpec(textRes = R.string.checklist_new_item),
            contentHintColor,
            ColorSpec(color = settings.getEditorTextColor()),
            accent,
            getFontSize(),
            ColorSpec(attr = android.R.attr.windowBackground, colorRes = R.color.background_color_light),
            accentStroke,
            context.resources.getDimension(R.dimen.chip_stroke_width),
            accentStroke,
            settings.getTextSize(),
            context.resources.getDimension(R.dimen.spacing_normal)
        )
    )
    // Set only after both states are published; an exception above leaves it unchanged.
    isInitialized = true
}
