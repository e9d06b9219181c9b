package unnamed;

import android.content.Context;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalbevio.dnotes.DNApplication;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The application's object graph. Each object is created on first use and kept for the life of the
 * process. Nothing here touches the context before the application is attached, because the
 * application creates its component while it is being constructed.
 */
public final class AppComponent {
    public final DNApplication application;
    public final Context context;
    public final Provider databaseHelperProvider = new Provider() {
        @Override
        public Object get() {
            return databaseHelper();
        }
    };

    /**
     * The FontPreference (the note typeface chosen in settings), created on first get().
     */
    public final Provider typefaceProvider = new Provider() {
        private FontPreference fontPreference;

        @Override
        public synchronized Object get() {
            if (this.fontPreference == null) {
                this.fontPreference = new FontPreference(application, prefsEditor(), appSettings());
            }
            return this.fontPreference;
        }
    };

    private PrefsEditor prefsEditor;
    private AppSettings appSettings;
    private NotesDatabaseHelper databaseHelper;
    private AnalyticsLogger analyticsLogger;
    private AppNotifier appNotifier;
    private NoteNotifier noteNotifier;
    private BillingManager billingManager;
    private RefreshScheduler refreshScheduler;
    private NoteQueryBuilder noteQueryBuilder;
    private final WorkerCallback workerCallback = new WorkerCallback();
    private AttachmentFileManager fileManager;
    private SyncEventBus syncEventBus;

    /**
     * The Google Drive manager (GoogleDriveHelper), created on first get().
     */
    public final Provider googleDriveManagerProvider = new Provider() {
        private GoogleDriveHelper googleDriveHelper;

        @Override
        public synchronized Object get() {
            if (this.googleDriveHelper == null) {
                this.googleDriveHelper = new GoogleDriveHelper(application);
            }
            return this.googleDriveHelper;
        }
    };
    private final StartupState startupState = new StartupState();
    private final Clock clock = new Clock();

    public AppComponent(DNApplication application) {
        this.application = application;
        this.context = application;
    }

    public synchronized PrefsEditor prefsEditor() {
        if (this.prefsEditor == null) {
            this.prefsEditor = new PrefsEditor(PreferenceManager.getDefaultSharedPreferences(this.context));
        }
        return this.prefsEditor;
    }

    public synchronized AppSettings appSettings() {
        if (this.appSettings == null) {
            this.appSettings = new AppSettings(this.context, prefsEditor());
        }
        return this.appSettings;
    }

    public synchronized NotesDatabaseHelper databaseHelper() {
        if (this.databaseHelper == null) {
            this.databaseHelper = new NotesDatabaseHelper(this.application, analyticsLogger());
        }
        return this.databaseHelper;
    }

    public synchronized AnalyticsLogger analyticsLogger() {
        if (this.analyticsLogger == null) {
            this.analyticsLogger = new AnalyticsLogger(FirebaseAnalytics.getInstance(this.context), new CrashReporter());
        }
        return this.analyticsLogger;
    }

    public synchronized AppNotifier appNotifier() {
        if (this.appNotifier == null) {
            this.appNotifier = new AppNotifier(this.application);
        }
        return this.appNotifier;
    }

    /**
     * Play Billing for the pro upgrade (its work runs on coroutineDispatcher()).
     */
    public synchronized BillingManager billingManager() {
        if (this.billingManager == null) {
            this.billingManager = new BillingManager(new BillingManager2(this.application), coroutineDispatcher());
        }
        return this.billingManager;
    }

    public synchronized NoteNotifier noteNotifier() {
        if (this.noteNotifier == null) {
            this.noteNotifier = new NoteNotifier(this.application, appNotifier());
        }
        return this.noteNotifier;
    }

    /**
     * The dispatcher of the application's own coroutines (start-up and maintenance work).
     */
    public CoroutineDispatcher coroutineDispatcher() {
        return Dispatchers.getIO();
    }

    public StartupState startupState() {
        return this.startupState;
    }

    public Clock clock() {
        return this.clock;
    }

    /**
     * The start-up check (ReportCoordinator.runSettingsCheck): tables, alarms, data fix-ups, then the
     * widgets refreshed on the main thread and the quick-actions notification.
     */
    public ReportCoordinator startupTask() {
        return new ReportCoordinator(this.application, prefsEditor(), prefsEditor(), databaseHelper(), noteNotifier(),
                new ReportCoordinator(this.application, null, null, null, null, Dispatchers.getMain()));
    }

    public MaintenanceTasks maintenanceTasks() {
        return new MaintenanceTasks(this.application);
    }

    public synchronized RefreshScheduler refreshScheduler() {
        if (this.refreshScheduler == null) {
            this.refreshScheduler = new RefreshScheduler(prefsEditor(), prefsEditor(), startupTask());
        }
        return this.refreshScheduler;
    }

    public WorkerCallback workerCallback() {
        return this.workerCallback;
    }

    public synchronized AttachmentFileManager fileManager() {
        if (this.fileManager == null) {
            this.fileManager = new AttachmentFileManager(new FileStore((byte) 0));
        }
        return this.fileManager;
    }

    /**
     * Where the auto-sync worker posts its SyncEvents (sticky, on the default EventBus).
     */
    public synchronized SyncEventBus syncEventBus() {
        if (this.syncEventBus == null) {
            this.syncEventBus = new SyncEventBus(org.greenrobot.eventbus.EventBus.getDefault());
        }
        return this.syncEventBus;
    }

    /**
     * The file side of the attachments: display names of content URIs, stream copies, deletions
     * (primary: the AttachmentStorage, secondary: the content resolver).
     */
    public synchronized NoteQueryBuilder noteQueryBuilder() {
        if (this.noteQueryBuilder == null) {
            this.noteQueryBuilder = new NoteQueryBuilder(new AttachmentStorage(), this.context.getContentResolver(), (byte) 0);
        }
        return this.noteQueryBuilder;
    }
}
