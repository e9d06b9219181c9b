package unnamed

import android.os.Bundle
import android.widget.Toast

import com.android.billingclient.api.ProductDetails
import com.jalbevio.dnotes.DNApplication
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import np.NPFog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.Result

/**
 * Registers the billing manager as a lifecycle observer and refreshes purchases on create, and
 * again on a resume that follows a pause.
 */
abstract class BillingActivity : EditorBaseActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Product ids of the support purchases in the store listing.
         */
        @JvmField
        val SUPPORT_PRODUCT_IDS = listOf("support_development_1", "support_development_2", "support_development_3")
    }

    @JvmField
    var paused = false

    @JvmField
    var upgradeSheetShown = false

    @JvmField
    var billingReady = false

    @JvmField
    var pendingPurchase: PendingPurchase? = null

    /**
     * Set while a purchase flow started by billingPro waits for its purchase.
     */
    @JvmField
    var purchaseStarted = false

    val billingManager: BillingManager by lazy(appContainer::billingManager)

    /**
     * The scope of this activity's billing work (the lifecycle scope).
     */
    val billingScope: CoroutineScope
        get() = scope

    /**
     * Listeners of the support purchases offered from this activity.
     */
    @JvmField
    val purchaseCallbacks = PurchaseCallbacks()

    /**
     * The "support development" products (one-time, consumed after purchase).
     */
    suspend fun querySupportProducts(): Result<List<ProductDetails>> =
        billingManager.queryProductDetails(SUPPORT_PRODUCT_IDS)

    /**
     * Failures are logged and shown, but the outcome is still returned unchanged, so callers must
     * check it.
     */
    suspend fun queryPurchases(): Result<List<Purchase>> {
        val outcome = billingManager.queryPurchases()
        val error = outcome.exceptionOrNull()
        if (error != null) {
            AppLog.error("bi", "Could not query purchases", error)
            showErrorToast()
        }
        return outcome
    }

    fun showErrorToast() {
        val message = getString(NPFog.d(2142038650))
        val toast: Toast = ToastManager.create(
            this,
            message,
            DrawableLoader.load(this, com.jalbevio.bergnotes.R.drawable.ic_clear_white_24dp),
            getColor(NPFog.d(2142890615)),
            getColor(NPFog.d(2142890648)),
            1,
            true,
            true
        )
        val errorMessage = "Could not show error toast with message '$message'"
        // Errors from showing the toast are logged and not rethrown, so the billing flow carries
        // on.
        try {
            toast.show()
        } catch (e: Exception) {
            AppLog.error("ToastManager", errorMessage, e)
        }
    }

    fun showSuccessToast() {
        val message = getString(NPFog.d(2142038215))
        val toast: Toast = ToastManager.create(
            this,
            message,
            DrawableLoader.load(this, com.jalbevio.bergnotes.R.drawable.ic_check_white_24dp),
            getColor(NPFog.d(2142891737)),
            getColor(NPFog.d(2142890648)),
            1,
            true,
            true
        )
        val errorMessage = "Could not show success toast with message '$message'"
        try {
            toast.show()
        } catch (e: Exception) {
            AppLog.error("ToastManager", errorMessage, e)
        }
    }

    fun showUpgradeSheet(source: SessionSource, launchSource: LaunchSource) {
        val sheet = SharedHandle(CapturedAction(this, source, launchSource, 7, false), 20)
        try {
            sheet.show(this)
        } catch (e: Throwable) {
            AppLog.error("bi", "Could not display upgrade to pro sheet dialog", e)
        }
    }

    fun maybeShowUpgradeSheet(source: SessionSource, launchSource: LaunchSource): Boolean {
        if (!UserConfigTableHelper.verifyProStatus(application as DNApplication)) {
            analyticsLogger.logViewPromotion("pro", source, launchSource)
            showUpgradeSheet(source, launchSource)
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleUpgradeToProShowSheetEvent(event: UpgradeEvent) {
        val launchSource: LaunchSource = event.launchSource
        if (!UserConfigTableHelper.verifyProStatus(application as DNApplication)) {
            val source = SessionSource.NOTE_LIST
            analyticsLogger.logViewPromotion("pro", source, launchSource)
            showUpgradeSheet(source, launchSource)
        }
    }

    /**
     * Queries the purchases and keeps those that pass the signature check and are acknowledged;
     * the pro upgrade among them is stored in user_config.is_pro as its signed JSON and signature
     * (UserConfigTableHelper.verifyProStatus checks it again). Without the store nothing is stored.
     */
    suspend fun refreshPurchases() {
        val purchases = queryPurchases().getOrNull() ?: return
        val acknowledged = purchases.mapNotNull { billingManager.acknowledgePurchase(it) }
        acknowledged.firstOrNull { "pro" in it.products }?.let { pro ->
            UserConfigTableHelper.setUserConfigValue(this, pro.originalJson + "\n" + pro.signature, "is_pro")
        }
        eventBus.post(UpgradeToProPurchasesUpdatedEvent())
    }

    /**
     * A batch of acknowledged purchases (BillingManager.purchaseUpdates) ends the waiting purchase:
     * its listener for a bought product, else its error listener.
     */
    fun onPurchasesAcknowledged(batch: List<PurchaseUpdate>) {
        val pending = pendingPurchase ?: return
        pendingPurchase = null
        purchaseStarted = false
        if (batch.any { pending.productId in it.products }) {
            pending.context.onPurchased(pending.productId)
        } else {
            pending.action.onFailed(pending.productId)
        }
    }

    /**
     * The purchase flow could not start (for example no store): reported with the error toast.
     */
    fun onPurchaseFlowFailed() {
        showErrorToast()
    }

    /**
     * The pro upgrade was bought and verified: stored by a purchase refresh, then announced.
     */
    fun onProPurchased() {
        showSuccessToast()
        eventBus.post(UpgradeToProPurchaseSuccessEvent())
        scope.launch { refreshPurchases() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager: BillingManager? = billingManager
        if (manager != null) {
            lifecycle.addObserver(manager)
        }
        // Task variant 0 runs the first purchase refresh for this activity.
        scope.launch { BillingActivityTask(this@BillingActivity, null, 0).invoke(this) }
    }

    /**
     * Final, so subclasses cannot skip setting the flag that triggers the refresh on the next
     * resume.
     */
    final override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared only when a refresh is launched, so a resume while billing is not
        // connected retries on a later resume.
        if (paused) {
            val connection = billingManager.billingManager2.billingClient
            if (connection != null) {
                val state = connection.connectionState
                // Refresh only once the billing connection reports the connected state
                if (state.toInt() == 2) {
                    scope.launch { BillingActivityTask(this@BillingActivity, null, 1).invoke(this) }
                    paused = false
                }
            }
        }
    }

    final override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so upgrade events arrive only while
        // the activity is visible.
        eventBus.register(this)
    }

    override fun onStop() {
        eventBus.unregister(this)
        super.onStop()
    }
}
