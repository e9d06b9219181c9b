package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.clean.presentation.about.AboutActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import unnamed.BillingActivity;
import unnamed.CoroutineLauncher;
import unnamed.LaunchSource;
import unnamed.Logger2;
import unnamed.MaterialBottomSheetDialogImpl;
import unnamed.PendingPurchase;
import unnamed.ProPurchaseCallbacks;
import unnamed.PurchaseLauncherJob;
import unnamed.PurchaseUpdate;
import unnamed.SessionSource;
import unnamed.SignatureVerifier;
import unnamed.UpgradeToProPurchaseSuccessEvent;
import unnamed.UserConfigTableHelper;

/**
 * The pro upgrade, billing and support development. The real billing library (7.1.1) finds no
 * Play Store here and answers BILLING_UNAVAILABLE (response code 3). Every BillingActivity refreshes its
 * purchases on create; the app reports a billing failure with the error toast, whose text is looked up
 * with a hidden id (BillingActivity.showErrorToast): the run stops there, in a coroutine on the main
 * thread. AboutActivity is the BillingActivity that starts fully here, so it hosts the jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest extends AfterStartUp {
    private final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void catchCoroutineStops() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    private DNApplication app() {
        return (DNApplication) RuntimeEnvironment.getApplication();
    }

    /** The n-th billing stop: the error toast's hidden text id, reached from caller. */
    private void assertToastStop(int n, String caller) {
        await(() -> uncaught.size() >= n);
        Throwable stop = uncaught.get(n - 1);
        assertTrue(stop instanceof Resources.NotFoundException);
        assertEquals("showErrorToast", stop.getStackTrace()[3].getMethodName());
        assertEquals("unnamed.BillingActivity", stop.getStackTrace()[3].getClassName());
        assertTrue(stop.getStackTrace()[4].getMethodName().startsWith(caller));
    }

    private static boolean logged(String tag, String message, String causeText) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message) && item.throwable != null
                    && String.valueOf(item.throwable.getMessage()).contains(causeText)) {
                return true;
            }
        }
        return false;
    }

    private static AboutActivity startAbout() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void proSheetAndPurchaseRunToTheStoresUnavailableAnswerAndNothingBecomesPro() {
        AboutActivity activity = startAbout();
        // The purchase refresh of BillingActivity.onCreate gets the store's answer and stops at the toast.
        assertToastStop(1, "queryPurchases");
        assertTrue(logged("bi", "Could not query purchases", "response code: 3"));

        // The sheet the drawer's 613 entry opens: it stops at its hidden title id and closes itself.
        List<MaterialBottomSheetDialogImpl> sheets = new ArrayList<>();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f,
                            @NonNull android.content.Context context) {
                        sheets.add((MaterialBottomSheetDialogImpl) f);
                    }
                }, false);
        activity.showUpgradeSheet(SessionSource.NOTE_LIST, LaunchSource.NAVIGATION_DRAWER_ITEM);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sheets.size());
        ShadowLog.LogItem sheetStop = ShadowLog.getLogsForTag("MaterialBottomSheetDialogImpl").get(0);
        assertEquals("setupDialog", sheetStop.throwable.getStackTrace()[0].getMethodName());
        assertTrue(sheets.get(0).isRemoving() || !sheets.get(0).isAdded());

        // Past the stop: its "Upgrade" button starts the purchase of "pro" (PurchaseLauncherJob).
        sheets.get(0).builder.positiveListener.invoke(sheets.get(0));
        assertToastStop(2, "onPurchaseFlowFailed");
        assertTrue(logged("bi", "Could not initiate purchase flow", "response code: 3"));
        assertNull(activity.pendingPurchase);
        assertFalse(activity.purchaseStarted);
        assertFalse(UserConfigTableHelper.verifyProStatus(app()));
        // The pro check stands: an unpaid user is offered the sheet.
        assertTrue(activity.maybeShowUpgradeSheet(SessionSource.NOTE_LIST, LaunchSource.NAVIGATION_DRAWER_ITEM));
    }

    @Test
    public void supportDevelopmentRowQueriesTheProductsAndShowsNothingWithoutTheStore() {
        AboutActivity activity = startAbout();
        assertToastStop(1, "queryPurchases");
        int failures = ShadowLog.getLogsForTag("dj").size();
        activity.findViewById(R.id.layout_support_development).performClick();
        await(() -> ShadowLog.getLogsForTag("dj").size() > failures);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("dj", "Could not start billing client connection", "response code: 3"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, uncaught.size());
    }

    @Test
    public void aPaidPurchaseFromTheStoreIsRefusedByTheSignatureCheck() throws Exception {
        ActivityController<AboutActivity> first = Robolectric.buildActivity(AboutActivity.class).setup();
        // A second billing screen, opened and closed, clears the manager's update target (onDestroy).
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop().destroy();
        assertToastStop(2, "queryPurchases");
        BillingActivity activity = first.get();
        CoroutineLauncher.launch(activity.scope, null,
                new PurchaseLauncherJob(activity, SessionSource.NOTE_LIST, LaunchSource.NAVIGATION_DRAWER_ITEM, null), 3);
        assertToastStop(3, "onPurchaseFlowFailed");

        // The store delivers a paid "pro" purchase (made here) through the library's listener.
        Purchase paid = new Purchase("{\"productId\":\"pro\",\"purchaseToken\":\"token\",\"purchaseState\":1,"
                + "\"acknowledged\":true}", Base64.encodeToString(new byte[256], Base64.NO_WRAP));
        activity.getBillingManager().getBillingManager2().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(0).build(), new ArrayList<>(List.of(paid)));
        List<?> batch = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> TimeoutKt.withTimeout(
                20_000L, (s, c2) -> activity.getBillingManager().getPurchaseUpdates().receive(c2), c));
        assertTrue(batch.isEmpty());
        assertTrue(logged("SignatureVerifier", "Purchase verification failed", ""));
        assertFalse(UserConfigTableHelper.verifyProStatus(app()));

        // Past the stop, the waiting purchase ends with its error listener: the error toast again.
        ProPurchaseCallbacks callbacks = new ProPurchaseCallbacks(activity);
        activity.pendingPurchase = new PendingPurchase("pro", callbacks, callbacks);
        try {
            activity.onPurchasesAcknowledged(Collections.<PurchaseUpdate>emptyList());
            fail("the error toast was expected to stop at its hidden text id");
        } catch (Resources.NotFoundException expected) {
            assertEquals("onFailed", expected.getStackTrace()[4].getMethodName());
        }
        assertNull(activity.pendingPurchase);
    }

    @Test
    public void signatureRulesAndTheProCheckRefuseAnythingTheAppKeyDidNotSign() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair testKey = generator.generateKeyPair();
        String key = Base64.encodeToString(testKey.getPublic().getEncoded(), Base64.NO_WRAP);
        String json = "{\"productId\":\"pro\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(testKey.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(SignatureVerifier.verify(key, json, signature));
        assertFalse(SignatureVerifier.verify(key, json.replace("pro", "pra"), signature));
        assertFalse(SignatureVerifier.verify(key, json, "not base64 !"));
        assertFalse(SignatureVerifier.verify(key, json, ""));
        assertFalse(SignatureVerifier.verify("bm90IGEga2V5", json, signature));
        // is_pro holds "<json>\n<signature>": split at the last newline.
        assertTrue(Logger2.verify(key, json + "\n" + signature));
        assertFalse(Logger2.verify(key, json + signature));
        // The app's own key does not decode here, so even a well-formed signed value is refused...
        assertFalse(SignatureVerifier.verifyPurchase(json, signature));
        // ...and verifyProStatus clears a stored value that fails, so nothing becomes pro.
        UserConfigTableHelper.setUserConfigValue(app(), json + "\n" + signature, "is_pro");
        assertFalse(UserConfigTableHelper.verifyProStatus(app()));
        try (Cursor cursor = UserConfigTableHelper.queryUserConfig(app(), new String[] {"is_pro"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("", cursor.getString(0));
        }
    }

    @Test
    public void backupScreenAnswersAProPurchaseWithResult1012() {
        ActivityController<BackupActivity> controller = Robolectric.buildActivity(BackupActivity.class);
        try {
            controller.setup();
            fail("BackupActivity was expected to stop at a hidden view id");
        } catch (NullPointerException e) {
            // Its buttons are looked up with hidden ids (BackupActivity.onCreate).
            assertEquals("onCreate", e.getStackTrace()[0].getMethodName());
        }
        BackupActivity activity = controller.get();
        EventBus.getDefault().register(activity);
        EventBus.getDefault().post(new UpgradeToProPurchaseSuccessEvent());
        EventBus.getDefault().unregister(activity);
        assertEquals(1012, shadowOf(activity).getResultCode());
    }
}
