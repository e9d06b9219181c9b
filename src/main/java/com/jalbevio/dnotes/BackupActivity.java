/*
 * Runs a backup screen. onCreate wires the backup, restore-side and Google Drive helpers, and
 * startBackup runs a backup to a chosen Uri on the IO dispatcher. Auto sync is kept as two
 * WorkManager unique works, "AutoSyncWorker-OneTime" and "AutoSyncWorker-Periodic", and both
 * cancelAutoSync and scheduleAutoSync cancel the pair together. Auto-sync outcomes arrive as a
 * sticky SyncEvent on the main thread. Its handler shows a snackbar or toast, may start auth
 * recovery with request code 1, and then clears autoSyncInProgress and hides the progress bar. The
 * progress bar doubles as the busy state that showBusyToast reads, and the activity result starts
 * as RESULT_CANCELED.
 */
package com.jalbevio.dnotes;

import android.app.AlarmManager;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.work.WorkManager;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager;
import com.jalbevio.dnotes.db.DatabaseHelper;
import com.jalbevio.dnotes.util.view.SwitchWithEnhancedCheckedChangedListener;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import np.NPFog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import unnamed.Strings;
import unnamed.BillingActivity;
import unnamed.RequestContext;
import unnamed.AppStateHolder;
import unnamed.TypedFactory;
import unnamed.Logger2;
import unnamed.FileStore;
import unnamed.BackupClickListener;
import unnamed.SyncEvent;
import unnamed.BackupTouchListener;
import unnamed.AttachmentTableHelper;
import unnamed.BackupCheckedChangeListener;
import unnamed.ActivityContract;
import unnamed.AnalyticsTracker;
import unnamed.BackupResultCallback;
import unnamed.AppUtils;
import unnamed.TaskFunction;
import unnamed.ResultLauncher;
import unnamed.SnackbarDuration;
import unnamed.SelectionTracker;
import unnamed.WorkInfoObserver;
import unnamed.ReportCoordinator;
import unnamed.DrawableLoader;
import unnamed.ThemeSelector;
import unnamed.BackupActivityResultCallback;
import unnamed.NoteSyncHelper;
import unnamed.BackPressedCallback;
import unnamed.CrashTask;
import unnamed.ArrayUtils;
import unnamed.NoteBackupTask;
import unnamed.PrefsEditor;
import unnamed.BackupCoroutine;
import unnamed.ToastManager;
import unnamed.CoroutineLauncher;
import unnamed.QueryProductDetailsParams;
import unnamed.ObjectHolder;
import unnamed.SearchHost;
import unnamed.GoogleDriveHelper;
import unnamed.ColorUtils;
import unnamed.UpgradeToProPurchaseSuccessEvent;
import unnamed.NoteTextUtils;
import unnamed.UserConfigTableHelper;
import unnamed.NoteQueryBuilder;
import unnamed.UpgradeToProPurchasesUpdatedEvent;
import unnamed.SignInResult;
import unnamed.ObjectUtils;

public class BackupActivity extends BillingActivity {
    /**
     * Holds the same value, 0, as Activity.RESULT_CANCELED, assigned in the static block. onCreate
     * sets it as the initial result, so the caller sees 0 unless a sync result later sets 1010 or
     * a pro purchase sets 1012.
     */
    public static final int RESULT_CANCELED;
    public final PrefsEditor preferences;
    public final SimpleDateFormat dateFormat;
    /**
     * Built here rather than taken from appContainer. onCreate passes this one instance to both
     * the RequestContext inside backupManager and backupHelper.
     */
    public final DatabaseHelper database;
    public final AnalyticsTracker analytics;
    /**
     * Assigned in onCreate from RequestContext(backupTask, queryBuilder, database) plus
     * queryBuilder. startBackup reads it, so a backup started before onCreate would find it null.
     */
    public SearchHost backupManager;
    public NoteBackupTask fileBackup;
    public NoteSyncHelper backupHelper;
    public GoogleDriveHelper googleDriveManager;
    /**
     * Assembled field by field in onCreate: content resolver, exporter, backup task, IO dispatcher
     * and the temp_backup directory.
     */
    public SelectionTracker backupCoordinator;
    /**
     * The three launchers are registered in onCreate, each pairing ActivityContract and
     * BackupActivityResultCallback of the same variant: 0 for export, 1 for import, 2 for sign-in.
     */
    public ResultLauncher exportLauncher;
    public ResultLauncher importLauncher;
    public ResultLauncher signInLauncher;
    public ProgressBar progressBar;
    public TextView lastBackupText;
    public TextView lastRestoreText;
    public CoordinatorLayout coordinatorLayout;
    public ImageView proBadge;
    public SwitchWithEnhancedCheckedChangedListener autoSyncSwitch;
    /**
     * Wraps the AlarmManager system service and stays null when onCreate gets no such service. In
     * that case cancelAutoSync only unchecks the switch and cancels no work.
     */
    public ObjectHolder alarmManager;
    public boolean isBusy;
    /**
     * While true, scheduleAutoSync only logs. handleAutoSyncCompletedEvent reacts to a SyncEvent
     * beyond setting the result only while it is true. That handler and the request-code-1 result
     * both reset it to false.
     */
    public boolean autoSyncInProgress;

    /**
     * Builds only what needs neither views nor system services. The date format gives
     * day-month-year followed by 24-hour time with seconds.
     */
    public BackupActivity() {
        super();
        this.preferences = appContainer.prefsEditor();
        this.dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        appContainer.getClass();
        this.database = new DatabaseHelper();
        this.analytics = new AnalyticsTracker(appContainer.analyticsLogger(), (byte) 1);
        this.isBusy = false;
        this.autoSyncInProgress = false;
    }

    @Override
    public final Integer getLayoutResId() {
        return R.layout.activity_backup;
    }

    /**
     * Logs the click and shows the progress bar, so showBusyToast reports busy from this point on.
     * It then launches BackupCoroutine in the activity's lifecycle scope on the IO dispatcher,
     * handing it backupManager, this activity, the uri and a BackupResultCallback built for the
     * same activity and uri.
     */
    public final void startBackup(final Uri uri) {
        this.analytics.getClass();
        AnalyticsTracker.logEvent(this.analytics, "fe_backup_backup_clicked");
        this.setProgressVisible(true);
        final SearchHost backupManager = this.backupManager;
        final BackupResultCallback callback = new BackupResultCallback(this, uri, (byte) 0);
        backupManager.getClass();
        final LifecycleCoroutineScope scope = this.scope;
        scope.getClass();
        CoroutineLauncher.launch(scope, Dispatchers.getIO(), new BackupCoroutine(backupManager, this, uri, callback, null), 2);
    }

    public final void cancelAutoSync() {
        Logger2.debug();
        this.autoSyncSwitch.setCheckedSilently(false);
        // A null alarmManager means onCreate found no AlarmManager. The switch is still turned
        // off, but the stored works and the auto-sync date are left untouched.
        if (this.alarmManager != null) {
            final WorkManager workScheduler = WorkManager.getInstance(this);
            workScheduler.getClass();
            workScheduler.cancelUniqueWork("AutoSyncWorker-OneTime");
            workScheduler.cancelUniqueWork("AutoSyncWorker-Periodic");
            // Resets the stored auto-sync date to 0 once both works are cancelled.
            UserConfigTableHelper.setAutoSyncDate(this, 0L);
        }
    }

    public final void scheduleAutoSync() {
        Logger2.debug();
        final WorkManager workScheduler = WorkManager.getInstance(this);
        if (!this.autoSyncInProgress) {
            this.analytics.getClass();
            AnalyticsTracker.logEvent(this.analytics, "fe_backup_auto_sync_clicked");
            workScheduler.getClass();
            // Both unique works are cancelled before AppUtils.enqueueAutoSync runs, so no earlier
            // one-time or periodic request under these names is left next to the newly enqueued
            // work.
            workScheduler.cancelUniqueWork("AutoSyncWorker-OneTime");
            workScheduler.cancelUniqueWork("AutoSyncWorker-Periodic");
            AppUtils.enqueueAutoSync(workScheduler, this.resources);
        }
        else {
            Logger2.debug();
        }
    }

    public final boolean showBusyToast() {
        // isShown is false while setProgressVisible(false) keeps the bar INVISIBLE, so the busy
        // state ends when the bar is hidden.
        if (this.progressBar.isShown()) {
            final String message = this.getString(NPFog.d(2142038796));
            message.getClass();
            final Toast toast = ToastManager.create(this, message, DrawableLoader.load(this, R.drawable.ic_info_outline_white_24dp), this.getColor(NPFog.d(2142890563)), this.getColor(NPFog.d(2142890648)), 1, true, true);
            // The log text is built before show() so the catch block can report which message
            // failed.
            final String errorMessage = Strings.concat("Could not show info toast with message '", message, "'");
            try {
                toast.show();
            }
            catch (Exception ex) {
                Logger2.error("ToastManager", errorMessage, ex);
            }
            // True means the screen was busy and the info toast was offered, even if showing it
            // threw. False means nothing was shown.
            return true;
        }
        return false;
    }

    /**
     * Shows an error toast with this message. A failing toast is only logged.
     */
    public final void showErrorToast(final String message) {
        final Toast toast = ToastManager.create(this, message, DrawableLoader.load(this, R.drawable.ic_clear_white_24dp), this.getColor(R.color.errorColor), this.getColor(R.color.defaultTextColor), 1, true, true);
        // Built ahead of show() so the catch block can name the failed message.
        final String errorMessage = Strings.concat("Could not show error toast with message '", message, "'");
        try {
            toast.show();
        }
        catch (Exception ex) {
            Logger2.error("ToastManager", errorMessage, ex);
        }
    }

    /**
     * progressBar stays null until onCreate binds it, so calls made earlier are ignored. Hidden, it
     * is View.INVISIBLE, which keeps the layout space.
     */
    public final void setProgressVisible(final boolean visible) {
        if (this.progressBar != null) {
            if (visible) {
                Logger2.debug();
                this.progressBar.setVisibility(View.VISIBLE);
            }
            else {
                Logger2.debug();
                this.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Relaunches the app on this screen, then kills the current process
    public final void restartApp() {
        final Intent intent = new Intent(this, BackupActivity.class);
        intent.putExtra("key_successful_restore_prior_to_restart", true);
        // The back stack becomes the launcher intent first, then this screen carrying the restore
        // flag. Back from the restarted BackupActivity therefore leads to the launcher activity.
        final List<Intent> singletonList = Collections.singletonList(intent);
        singletonList.getClass();
        final Bundle bundle = new Bundle(0);
        final Intent launcherIntent = ArrayUtils.launcherIntent(this);
        // 335544320 is 0x14000000, which is FLAG_ACTIVITY_NEW_TASK together with
        // FLAG_ACTIVITY_CLEAR_TOP, set on the bottom intent of the stack.
        launcherIntent.addFlags(335544320);
        final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this).addNextIntent(launcherIntent);
        taskStackBuilder.getClass();
        for (final Intent nextIntent : singletonList) {
            taskStackBuilder.addNextIntent(nextIntent);
        }
        if (!bundle.isEmpty()) {
            taskStackBuilder.editIntentAt(0).putExtras(bundle);
        }
        // The activities are started before exit(0), so the new process opens on this screen, and
        // onResume then finds key_successful_restore_prior_to_restart and shows the restore
        // snackbar.
        taskStackBuilder.startActivities();
        this.finish();
        Runtime.getRuntime().exit(0);
    }

    /**
     * Enables the auto-sync switch, gives it the theme's primary text color (black as the fallback
     * resource) and hides proBadge. handleUpgradeToProPurchasesUpdatedEvent calls it once both
     * views are bound.
     */
    public final void updateAutoSyncSwitch() {
        // Constant condition: the else branch is never taken
        if (Integer.MAX_VALUE != 0) {
            final int color = ColorUtils.resolveColor(android.R.attr.textColorPrimary, android.R.color.black, this);
            this.autoSyncSwitch.setEnabled(true);
            this.autoSyncSwitch.setTextColor(color);
            // GONE, so the badge also gives up its layout space.
            this.proBadge.setVisibility(View.GONE);
        }
        else {
            final Context context = ObjectUtils.getAppContext();
            final int color = AppUtils.isNightMode(context) ? context.getColor(NPFog.d(2142890612)) : context.getColor(NPFog.d(2142890611));
            this.autoSyncSwitch.setTextColor(color);
            if (this.autoSyncSwitch.isChecked()) {
                Logger2.debug();
                this.cancelAutoSync();
            }
        }
    }

    /**
     * The theme hook (ResultListener) of the base screen.
     */
    @Override
    public final void onResult(final AppStateHolder appStateHolder) {
        applyTheme(appStateHolder);
    }

    /**
     * The checks run in order, so dark wins over AMOLED. For example, with both isDarkTheme and
     * isAmoledTheme true, Backup_DarkTheme is applied, and with neither flag set the light style
     * is used.
     */
    public final void applyTheme(final AppStateHolder appStateHolder) {
        final ThemeSelector themeSelector = (ThemeSelector)appStateHolder.delegate;
        if (themeSelector.isDarkTheme) {
            this.setTheme(R.style.Backup_DarkTheme);
        }
        else if (themeSelector.isAmoledTheme) {
            this.setTheme(R.style.Backup_AmoledTheme);
        }
        else {
            this.setTheme(R.style.Backup_LightTheme);
        }
    }

    /**
     * The event is sticky, so one posted while no subscriber is registered is still delivered on
     * registration. The handler always runs on the main thread and removes the event at the end.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleAutoSyncCompletedEvent(final SyncEvent syncEvent) {
        Logger2.debug();
        if (syncEvent.result != null) {
            // Set whenever the event carries a result, even when this screen did not start the
            // sync.
            this.setResult(1010);
        }
        if (this.autoSyncInProgress) {
            if (syncEvent.result != null) {
                // Refreshes the last-backup text now that a sync has finished.
                new TypedFactory((byte)28).showLastBackupDate(new ObjectHolder(this, (byte)8));
                // Zero pending uploads shows a LONG success snackbar. Any other count shows an
                // INDEFINITE snackbar with an OK action, telling the user that attachments are
                // still uploading.
                if (syncEvent.result.pendingUploads == 0) {
                    Logger2.debug();
                    final SnackbarManager snackbarHelper = SnackbarManager.INSTANCE;
                    snackbarHelper.makeSnackbar(this.coordinatorLayout, R.string.backup_auto_sync_success_complete, SnackbarDuration.LONG);
                    snackbarHelper.show();
                }
                else {
                    Logger2.debug();
                    final SnackbarManager snackbarHelper = SnackbarManager.INSTANCE;
                    snackbarHelper.makeSnackbar(this.coordinatorLayout, R.string.backup_auto_sync_attachments_still_uploading, SnackbarDuration.INDEFINITE);
                    snackbarHelper.setActionResId(R.string.ok, new TaskFunction((byte)1));
                    snackbarHelper.show();
                }
            }
            else {
                final Throwable error = syncEvent.error;
                if (error != null) {
                    error.getLocalizedMessage();
                }
                Logger2.debug();
                // A skipped sync gets only an info toast and, per the check after this block,
                // keeps auto sync scheduled.
                if (syncEvent.skipped) {
                    final String message = this.getString(NPFog.d(2142038750));
                    message.getClass();
                    final Toast toast = ToastManager.create(this, message, DrawableLoader.load(this, R.drawable.ic_info_outline_white_24dp), this.getColor(NPFog.d(2142890563)), this.getColor(R.color.defaultTextColor), 1, true, true);
                    final String errorMessage = Strings.concat("Could not show info toast with message '", message, "'");
                    try {
                        toast.show();
                    }
                    catch (Exception ex) {
                        Logger2.error("ToastManager", errorMessage, ex);
                    }
                }
                else {
                    final Throwable syncError = syncEvent.error;
                    // For a recoverable auth failure, the recovery screen is started with request
                    // code 1. onActivityResult handles its outcome.
                    if (syncError instanceof UserRecoverableAuthIOException) {
                        // A copy of the recovery intent, null (logged) when the exception has none.
                        final Intent intent = ((UserRecoverableAuthIOException)syncError).getIntent();
                        intent.getClass();
                        try {
                            this.startActivityForResult(intent, 1);
                        }
                        catch (ActivityNotFoundException ex) {
                            Logger2.error("BackupActivity", "Could not recover by authenticating user", syncEvent.error);
                            final String message = this.getString(R.string.backup_auto_sync_failed);
                            message.getClass();
                            final Toast toast = ToastManager.create(this, message, DrawableLoader.load(this, R.drawable.ic_clear_white_24dp), this.getColor(R.color.errorColor), this.getColor(R.color.defaultTextColor), 1, true, true);
                            final String errorMessage = Strings.concat("Could not show error toast with message '", message, "'");
                            try {
                                toast.show();
                            }
                            catch (Exception ex2) {
                                Logger2.error("ToastManager", errorMessage, ex2);
                            }
                        }
                    }
                    else {
                        final String message = this.getString(R.string.backup_auto_sync_failed);
                        message.getClass();
                        final Toast toast = ToastManager.create(this, message, DrawableLoader.load(this, R.drawable.ic_clear_white_24dp), this.getColor(R.color.errorColor), this.getColor(R.color.defaultTextColor), 1, true, true);
                        final String errorMessage = Strings.concat("Could not show error toast with message '", message, "'");
                        try {
                            toast.show();
                        }
                        catch (Exception ex) {
                            Logger2.error("ToastManager", errorMessage, ex);
                        }
                    }
                }
                // Runs for every failure that was not skipped, including one where auth recovery
                // was just launched. A RESULT_OK from that recovery re-checks the switch and
                // reschedules auto sync in onActivityResult.
                if (!syncEvent.skipped) {
                    this.cancelAutoSync();
                }
            }
        }
        // Removing the sticky event stops a later registration from receiving the same outcome
        // again.
        this.eventBus.removeStickyEvent(syncEvent);
        Logger2.debug();
        this.setProgressVisible(false);
        this.autoSyncInProgress = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpgradeToProPurchaseSuccessEvent(final UpgradeToProPurchaseSuccessEvent event) {
        // 1012 tells the caller a pro purchase succeeded on this screen.
        this.setResult(1012);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpgradeToProPurchasesUpdatedEvent(final UpgradeToProPurchasesUpdatedEvent event) {
        // The refresh is skipped until onCreate has bound both proBadge and autoSyncSwitch.
        if (this.proBadge != null && this.autoSyncSwitch != null) {
            this.updateAutoSyncSwitch();
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the auth recovery started from handleAutoSyncCompletedEvent. OK
        // re-enables and reschedules auto sync, and any other result cancels it.
        if (requestCode == 1) {
            this.setProgressVisible(false);
            this.autoSyncInProgress = false;
            if (resultCode == RESULT_OK) {
                this.autoSyncSwitch.setCheckedSilently(true);
                this.scheduleAutoSync();
            }
            else {
                this.cancelAutoSync();
            }
        }
        else if (intent != null) {
            // Any result carrying an intent, other than request code 1, shows the progress bar.
            // Only request code 0 is then processed further.
            this.setProgressVisible(true);
            final GoogleDriveHelper googleDriveManager = (GoogleDriveHelper)this.googleDriveManager;
            googleDriveManager.getClass();
            if (requestCode == 0) {
                final Status defaultStatus = Status.RESULT_INTERNAL_ERROR;
                final Status statusExtra = (Status)intent.getParcelableExtra("googleSignInStatus");
                final GoogleSignInAccount accountExtra = (GoogleSignInAccount)intent.getParcelableExtra("googleSignInAccount");
                SignInResult signInResult;
                // With no account extra, the result fails with the status extra, or
                // RESULT_INTERNAL_ERROR when that is absent too. With an account, it succeeds with
                // RESULT_SUCCESS whatever status extra was sent.
                if (accountExtra == null) {
                    signInResult = new SignInResult(null, statusExtra != null ? statusExtra : defaultStatus);
                }
                else {
                    signInResult = new SignInResult(accountExtra, Status.RESULT_SUCCESS);
                }
                final Status status = signInResult.status;
                final GoogleSignInAccount account = signInResult.account;
                CrashTask task;
                // A successful status with an account gives a task with a result. Otherwise the
                // task carries an ApiException built from the status.
                if (status.isSuccess() && account != null) {
                    task = NoteTextUtils.forResult(account);
                }
                else {
                    final ApiException apiException = NoteTextUtils.toApiException(status);
                    task = new CrashTask();
                    task.setException(apiException);
                }
                // A successful task has no exception, so the IllegalStateException stands in as
                // the value posted on any error path.
                Exception exception = task.getException();
                if (exception == null) {
                    exception = new IllegalStateException("Could not sign into user's google account");
                }
                // Only an OK result with a successful task emits signInSuccess. Any other
                // combination posts the exception to signInError.
                if (resultCode == RESULT_OK) {
                    if (task.isSuccessful()) {
                        googleDriveManager.signInSuccess.emit();
                    }
                    else {
                        // A cancelled task still posts the error but is not logged.
                        if (!task.cancelled) {
                            Logger2.error("GoogleDriveManagerImpl", "Could not sign into user's google account", task.getException());
                        }
                        googleDriveManager.signInError.post(exception);
                    }
                }
                else {
                    googleDriveManager.signInError.post(exception);
                }
            }
        }
        else {
            // A result without an intent only hides the progress bar.
            this.setProgressVisible(false);
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Back presses, and the toolbar Up button routed through onOptionsItemSelected, go to
        // BackPressedCallback variant 0.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, (byte)0));
        final AlarmManager alarmManager = this.getSystemService(AlarmManager.class);
        if (alarmManager != null) {
            this.alarmManager = new ObjectHolder(alarmManager, (byte)4);
        }
        // Taken from appContainer's provider and cast, since the onActivityResult sign-in path
        // calls its signInSuccess and signInError.
        this.googleDriveManager = (GoogleDriveHelper)appContainer.googleDriveManagerProvider.get();
        final PrefsEditor prefsEditor = appContainer.prefsEditor();
        this.fileBackup = new NoteBackupTask(prefsEditor);
        final NoteQueryBuilder queryBuilder = appContainer.noteQueryBuilder();
        final NoteQueryBuilder backupQueryBuilder = appContainer.noteQueryBuilder();
        final NoteBackupTask backupTask = new NoteBackupTask(backupQueryBuilder);
        // backupTask and queryBuilder are shared with backupCoordinator below, and database is the
        // instance built in the constructor.
        this.backupManager = new SearchHost(new RequestContext(backupTask, queryBuilder, this.database), queryBuilder);
        final ContentResolver contentResolver = this.getContentResolver();
        final ReportCoordinator reportCoordinator = appContainer.startupTask();
        this.backupHelper = new NoteSyncHelper(contentResolver, queryBuilder, this.database, reportCoordinator);
        final ContentResolver contentResolver2 = this.getContentResolver();
        final NoteSyncHelper backupHelper = this.backupHelper;
        final QueryProductDetailsParams queryProductDetailsParams = new QueryProductDetailsParams(backupHelper);
        final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        contentResolver2.getClass();
        ioDispatcher.getClass();
        defaultDispatcher.getClass();
        final SelectionTracker backupCoordinator = new SelectionTracker();
        backupCoordinator.contentResolver = contentResolver2;
        backupCoordinator.exporter = queryProductDetailsParams;
        backupCoordinator.backupTask = backupTask;
        backupCoordinator.ioDispatcher = ioDispatcher;
        // The temp_backup folder under the attachment base directory is created when missing. The
        // result of mkdirs is not checked.
        final File file = new File(AttachmentTableHelper.getBaseDirectory(), "temp_backup");
        if (!file.exists()) {
            file.mkdirs();
        }
        backupCoordinator.tempDirectory = file;
        this.backupCoordinator = backupCoordinator;
        // Registration happens here in onCreate, ahead of the screen starting.
        this.exportLauncher = this.registerLauncher(new BackupActivityResultCallback(this, (byte)0), new ActivityContract((byte)0));
        this.importLauncher = this.registerLauncher(new BackupActivityResultCallback(this, (byte)1), new ActivityContract((byte)1));
        this.signInLauncher = this.registerLauncher(new BackupActivityResultCallback(this, (byte)2), new ActivityContract((byte)2));
        final WorkManager workScheduler = WorkManager.getInstance(this);
        workScheduler.getClass();
        // The two observers follow the one-time and the periodic auto-sync work, and observation
        // stops with this activity's lifecycle.
        workScheduler.getWorkInfosForUniqueWorkLiveData("AutoSyncWorker-OneTime").observe(this, new WorkInfoObserver(this, (byte)0));
        workScheduler.getWorkInfosForUniqueWorkLiveData("AutoSyncWorker-Periodic").observe(this, new WorkInfoObserver(this, (byte)1));
        this.coordinatorLayout = (CoordinatorLayout)this.findViewById(NPFog.d(2142628766));
        // Variants 0 to 2 of BackupClickListener go on three buttons, and variant 3 goes on
        // proBadge just below.
        this.findViewById(NPFog.d(2142628761)).setOnClickListener(new BackupClickListener(this, (byte)0));
        this.findViewById(NPFog.d(2142628705)).setOnClickListener(new BackupClickListener(this, (byte)1));
        this.findViewById(NPFog.d(2142628704)).setOnClickListener(new BackupClickListener(this, (byte)2));
        this.progressBar = (ProgressBar)this.findViewById(NPFog.d(2142627947));
        (this.proBadge = (ImageView)this.findViewById(NPFog.d(2142628817))).setOnClickListener(new BackupClickListener(this, (byte)3));
        (this.autoSyncSwitch = (SwitchWithEnhancedCheckedChangedListener)this.findViewById(NPFog.d(2142627858))).setOnTouchListener(new BackupTouchListener(this, (byte)0));
        this.autoSyncSwitch.setOnCheckedChangeListener(new BackupCheckedChangeListener(this, (byte)0));
        this.getLifecycle().addObserver(new SearchHost(this, (byte)5));
        this.lastBackupText = (TextView)this.findViewById(NPFog.d(2142628351));
        // Runs before lastRestoreText is bound on the next line.
        new FileStore((byte)28).load(new ObjectHolder(this, (byte)8));
        this.lastRestoreText = (TextView)this.findViewById(NPFog.d(2142628350));
        // Fills in the last-backup date, the same call the sync handler makes after a successful
        // sync.
        new TypedFactory((byte)28).showLastBackupDate(new ObjectHolder(this, (byte)8));
        // Keeps the result at 0 until an event handler replaces it with 1010 or 1012.
        this.setResult(RESULT_CANCELED);
    }

    /**
     * Registers an activity-result launcher of this screen (before it is started).
     */
    public final ResultLauncher registerLauncher(final BackupActivityResultCallback callback, final ActivityContract contract) {
        return new ResultLauncher(this.registerForActivityResult(contract, callback));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // 16908332 is android.R.id.home. The toolbar Up button goes through the back dispatcher,
        // so BackPressedCallback handles it like a back press.
        if (menuItem.getItemId() == 16908332) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
        // The super call still runs for every item, including Up, and its value is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The extra is removed once shown, so the restore snackbar appears once and not on every
        // later resume.
        if (this.getIntent().hasExtra("key_successful_restore_prior_to_restart")) {
            this.getIntent().removeExtra("key_successful_restore_prior_to_restart");
            final SnackbarManager snackbarHelper = SnackbarManager.INSTANCE;
            snackbarHelper.makeSnackbar(this.coordinatorLayout, R.string.data_successfully_restored, SnackbarDuration.LONG);
            snackbarHelper.show();
        }
    }

    static {
        // Mirrors Activity.RESULT_CANCELED, 0.
        RESULT_CANCELED = 0;
    }
}
