/*
 * Packs three suspending tasks into one callable object, chosen by a byte kind, with their
 * arguments in three untyped slots. Kind 0 starts the "pro" purchase through an activity's billing
 * manager and stores the listeners as a pending purchase. Kind 1 looks up product details and
 * launches the Play Billing flow, returning a kotlin Result. Kind 4 runs one-time preference
 * migrations gated on the stored version code, then a periodic refresh throttled to six hours.
 * Each constructor fixes which slot holds which argument.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.view.InputEvent
import androidx.work.CoroutineWorker
import com.android.billingclient.api.BillingFlowParams
import com.jalbevio.dnotes.DNApplication
import com.jalbevio.dnotes.model.DAttachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.Result

/**
 * Suspending blocks for billing, periodic maintenance and other background work, selected by [kind].
 */
class BillingContinuation private constructor(
    @JvmField val kind: Byte,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Yields kind 4 with the application in third, the only slot that runPeriodicMaintenance
     * reads.
     */
    constructor(application: DNApplication) : this(4, null, null, application)

    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) : this(kind, first, second, third)

    /**
     * Leaves first null, so it only suits kinds that do not read first.
     */
    constructor(second: Any?, third: Any?, kind: Byte) : this(kind, null, second, third)

    /**
     * Fields are untyped and cast per kind. Arguments that do not match their kind fail with
     * ClassCastException here, not at construction. Any kind other than 0, 1 and 4 does nothing.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind.toInt()) {
        0 -> billingPro()
        1 -> launchPurchaseFlowForId()
        4 -> runPeriodicMaintenance()
        else -> Unit
    }

    /**
     * Kind 0 reads first as the activity, second as the success listener and third as the error
     * listener, and returns Unit whether or not the launch worked.
     */
    private suspend fun billingPro(): Any? {
        val fragment = first as BillingActivity
        val outcome = fragment.billingManager.launchPurchaseFlowForId(fragment, "pro")
        val onPurchased = second as PurchaseSuccessListener
        val onCancelled = third as PurchaseErrorListener

        outcome.onSuccess {
            fragment.purchaseStarted = true
            fragment.pendingPurchase = PendingPurchase("pro", onPurchased, onCancelled)
        }.onFailure { error ->
            AppLog.error("bi", "Could not initiate purchase flow", error)
            // On failure nothing is stored on the activity; it is only told through
            // onPurchaseFlowFailed.
            fragment.onPurchaseFlowFailed()
        }
        return Unit
    }

    /**
     * Kind 1 reads first as the billing manager, second as the product id and third as the host
     * activity, and returns a Result of Unit.
     */
    private suspend fun launchPurchaseFlowForId(): Any? {
        val queryId = second as String
        val source = first as BillingManager2

        // Keeps the first returned product whose id equals the query, or null when none matches.
        val idsOutcome = source.queryProductDetails(listOf(queryId))
            .map { products -> products.firstOrNull { it.productId == queryId } }
        val hostActivity = third as Activity
        val item = idsOutcome.getOrNull()

        // A null item has two causes: a failed query passes on its own exception, while a
        // successful query with no match gets a new one. For example, asking for "pro" and
        // receiving only "a" and "b" gives IllegalStateException.
        if (item == null) {
            val ex = idsOutcome.exceptionOrNull()
                ?: IllegalStateException("Could not query product details to initiate purchase flow")
            return Result.failure<Unit>(ex)
        }

        val connection = source
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(item)
            .build()
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .build()
        // A missing client and any response code other than 0 (BillingResponseCode.OK in Play
        // Billing) both end up as a failed Result rather than a thrown exception.
        return runCatching {
            val client = connection.billingClient ?: throw IllegalStateException("Billing client is not connected")
            val launchResult = client.launchBillingFlow(hostActivity, flowParams)
            val responseCode = launchResult.responseCode
            check(responseCode == 0) { "Could not launch billing flow: $responseCode" }
        }
    }

    private suspend fun runPeriodicMaintenance(): Any? {
        val component = (third as DNApplication).appComponent
        val application = component.application
        val prefs = component.prefsEditor()
        val session = component.prefsEditor()

        val editor = prefs.editor
        // A missing version counts as 0, so every step gated on < or <= runs for it.
        val oldVersion = session.getInt("last_version_code", 0)

        // Migrations run only below version 66 and each is keyed to exact or bounded old versions.
        // For example, 25 resets the first-launched date, moves the refresh time and fixes MIME
        // types, then stores 66.
        if (oldVersion < 66) {
            AppLog.debug()
            if (oldVersion == 25) {
                editor.putLong("pref_rate_date_first_launched", 0L).apply()
            }
            if (oldVersion < 27) {
                // Read before removal so the value can move to its new key.
                val refreshTime = prefs.getLong("last_note_refresh_time")
                editor.remove("last_note_refresh_time").apply()
                editor.putLong("last_periodic_app_refresh_date", refreshTime).apply()
            }
            if (oldVersion <= 35) AttachmentTableHelper.fixMimeTypes(application)
            if (oldVersion == 38) {
                editor.remove("backup_google_drive_show_warning").apply()
            }
            if (oldVersion == 40) {
                // A non-numeric stored value counts as 1. Values 1 and 2 are swapped (1 becomes
                // label 2, 2 becomes label 1) and stored lowercased in the root locale. Any other
                // value leaves the key removed.
                val current = prefs.getString("settings_checked_items_behavior", "1").toIntOrNull() ?: 1
                editor.remove("settings_checked_items_behavior").apply()
                if (current in 1..2) {
                    val entry = CheckedBehavior.label(if (current == 1) 2 else 1).lowercase(Locale.ROOT)
                    editor.putString("settings_checked_items_behavior", entry).apply()
                }
            }
            if (oldVersion == 46) {
                editor.remove("pref_rate_launch_count").apply()
                editor.remove("pref_rate_date_first_launched").apply()
            }
            if (oldVersion == 49) {
                editor.remove("key_backup_full_file_path").apply()
                editor.remove("backup_name").apply()
                editor.remove("backup_include_settings").apply()
                editor.remove("backup_include_attachments").apply()
                editor.remove("is_write_external_storage_permission_required_for_auto_backup_operation").apply()
                editor.remove("backup_google_drive_filename").apply()
                editor.remove("backup_google_drive_auto_show_confirmation").apply()
                editor.remove("settings_notification_tone").apply()
                editor.remove("settings_notification_vibration").apply()
            }
            // Written after every step, so each upgrade runs this block at most once.
            editor.putInt("last_version_code", 66).apply()
        }

        Stopwatch(23.toByte())
        val scheduler = component.refreshScheduler()
        // Any exception in the throttle check or the refresh is logged and swallowed, so invoke
        // still returns Unit.
        runCatching {
            System.currentTimeMillis()
            val now = System.currentTimeMillis()
            val lastRefresh = scheduler.statePreferences
                .getLong("last_periodic_app_refresh_date")
            // With no recorded date, the current time is stored and this run skips the refresh, so
            // the first refresh waits for a later run.
            if (lastRefresh == 0L) {
                scheduler.preferences.editor
                    .putLong("last_periodic_app_refresh_date", now).apply()
                scheduler.onRefreshSkipped()
            } else if (now <= lastRefresh + 21600000L) {
                // Refresh at most once every six hours
                scheduler.onRefreshSkipped()
            } else {
                // Runs only when more than 21,600,000 ms (six hours) have passed. A run exactly
                // six hours after lastRefresh is still skipped, because the comparison is <=.
                scheduler.refresh()
            }
            System.currentTimeMillis()
            AppLog.debug()
        }.onFailure { th ->
            AppLog.error("DNApplication", "Could not run periodic maintenance tasks", th)
        }
        return Unit
    }

}
