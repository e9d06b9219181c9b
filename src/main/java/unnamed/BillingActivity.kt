package unnamed

import android.os.Bundle
import android.widget.Toast

import np.NPFog

import org.greenrobot.eventbus.ThreadMode

/**
 * Registers the billing manager as a lifecycle observer and refreshes purchases on create, and
 * again on a resume that follows a pause.
 */
abstract class BillingActivity : EditorBaseActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    @JvmField
    var paused = false

    @JvmField
    var upgradeSheetShown = false

    @JvmField
    var billingReady = false

    @JvmField
    var progressDialog: PendingPurchase? = null

    val billingManager: BillingManager by lazy(dependencies::billingManager)

    /**
     * Failures are logged and shown, but the outcome is still returned unchanged, so callers must
     * check it.
     */
    suspend fun queryPurchases(): Any? {
        val outcome = billingManager.queryPurchases()
        val error = Outcome.exceptionOf(outcome)
        if (error != null) {
            AppLog.error("bi", "Could not query purchases", error)
            showErrorToast()
        }
        return outcome
    }

    fun showErrorToast() {
        val message = getString(NPFog.d(2142038650))
        val toast: Toast = Toasts.makeAppToast(
            this,
            message,
            SharedUtils.drawable(this, com.jalbevio.bergnotes.R.drawable.ic_clear_white_24dp),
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
        val toast: Toast = Toasts.makeAppToast(
            this,
            message,
            SharedUtils.drawable(this, com.jalbevio.bergnotes.R.drawable.ic_check_white_24dp),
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
        if (1 == 0) {
            analytics.logEvent("pro", source, launchSource)
            showUpgradeSheet(source, launchSource)
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleUpgradeToProShowSheetEvent(event: UpgradeEvent) {
        val launchSource: LaunchSource = event.launchSource
        if (1 == 0) {
            val source = SessionSource.NOTE_LIST
            analytics.logEvent("pro", source, launchSource)
            showUpgradeSheet(source, launchSource)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager: BillingManager? = billingManager
        if (manager != null) {
            lifecycleRegistry.addObserver(manager)
        }
        // Task variant 0 runs the first purchase refresh for this activity.
        CoroutineBuilders.launch(activityScope, null, BillingActivityTask(this, null, 0), 3)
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
            val connection = billingManager.connectionHolder.connection
            if (connection != null) {
                // Reads the state under the connection's own lock.
                val state = synchronized(connection.lock) {
                    connection.connectionState
                }
                // Refresh only once the billing connection reports the connected state
                if (state.toInt() == 2) {
                    CoroutineBuilders.launch(activityScope, null, BillingActivityTask(this, null, 1), 3)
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
