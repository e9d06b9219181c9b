/*
 * Gathers unrelated helpers that share one delegate field, whose type depends on how the
 * AppStateHolder was constructed: each instance method casts it to the type it expects, so a
 * method works only on an instance of the matching kind. Two static accessors lazily create a
 * single shared AppStateHolder, one fully locked and one with double-checked locking. A group of
 * synchronized methods keeps a set of UTC dates per key in SharedPreferences, plus a fire-count
 * and a last-used-date, and adds, moves, prunes and reads those records under the same monitor.
 * Other methods track service bindings in a concurrent map, record a state mode in an
 * AtomicInteger, forward to a ContentInfo builder, start a biometric prompt, route toolbar menu
 * clicks, and change, clear or save notes for the category and editor screens.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.AddCategoryActivity;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import java.nio.charset.Charset;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Code that R8 merged into AppStateHolder and that nothing in the app calls; it is kept here, out of
 * the build (see the README's list of files left out of the build and the pom's excludes). Most of it
 * is library code; some is app code whose callers are gone: onCategoryChanged and onCategoryCleared
 * change or clear the category of a list of notes, onAddCategoryClicked opens AddCategoryActivity,
 * and run() saves the editor's note (the built app does these through NoteSyncHelper.showEditDialog
 * and EditorActivity).
 */
final class AppStateHolderLibraryInternals {
  /**
   * Filled lazily by getInstance while its locks are held; once set, it is returned unchanged on
   * later calls.
   */
  public static AppStateHolder instance;

  /**
   * Volatile, so a thread that reads it outside the lock in obtainSharedInstance sees a fully
   * constructed object, not only the reference.
   */
  public static volatile AppStateHolder doubleCheckedInstance;

  public static final RootTelemetryConfiguration telemetryConfig =
      new RootTelemetryConfiguration(0, false, false, 0, 0);

  /**
   * Monitor for the second check in obtainSharedInstance. It only guards creation; reads of the
   * finished instance take no lock.
   */
  public static final Object lock = new Object();

  /**
   * Fallback message-info source for kind 2, used when the descriptor-based factory cannot be
   * obtained by reflection.
   */
  public static final ProtoInfoFactory defaultFactory = new ProtoInfoFactory((byte)1);

  public static synchronized AppStateHolder getInstance() {
    synchronized (AppStateHolder.class) {
      // The test and the creation run while both the static method lock and the
      // AppStateHolder.class lock are held, so two first callers cannot each create an instance.
      boolean isFlagEnabled = instance == null;
      if (isFlagEnabled) {
        instance = new AppStateHolder();
      }

      return instance;
    }
  }

  public static AppStateHolder obtainSharedInstance() {
    // The outer test lets callers skip the lock once the instance exists. The inner test, made
    // under the lock, stops a thread that waited on the lock from replacing the instance another
    // thread already created.
    if (doubleCheckedInstance == null) {
      Object object = lock;
      synchronized (object) {
        if (doubleCheckedInstance == null) {
          doubleCheckedInstance = new AppStateHolder((byte)1);
        }
      }
    }
    AppStateHolder result = doubleCheckedInstance;
    Types.checkNotNull(result);

    return (AppStateHolder) result;
  }

  public void reportSessionEvent(SessionEvent sessionEvent) {
    // The delegate holds a lazy value. get() builds the transport factory or returns the existing
    // one, and the result is cast to the default factory so that getTransport can be called.
    TransportFactory transport = (TransportFactory) ((LazyValue) delegate).get();

    PayloadEncoding logTransformer = new PayloadEncoding("json");

    AppLog appLog = new AppLog(this, (byte) 29);

    String tEventName = "FIREBASE_APPQUALITY_SESSION";

    DefaultTransportFactory tTransportFactory = (DefaultTransportFactory) transport;
    // The transport is named by the event name and uses json payload encoding. The session event
    // is scheduled at default priority, and the Callbacks instance receives the outcome.
    tTransportFactory.getTransport(tEventName, logTransformer, appLog)
        .schedule(new Event2(sessionEvent, EventPriority.DEFAULT), new Callbacks((byte)24));
  }

  public void handleUncaughtException(
      SyncMasterManager settingsDataProvider, Thread thread, Throwable ex) {
    CrashReportSender crashReportSender = (CrashReportSender) delegate;

    // Locking the sender serialises crashes reported from several threads, so only one handling
    // task is submitted and awaited at a time.
    synchronized (crashReportSender) {
      String label = "Handling uncaught exception \"" + ex + "\" from thread " + thread.getName();
      // Priority 3 is android.util.Log.DEBUG, so the debug line is written only when debug logging
      // is enabled for that tag.
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
        Log.d("FirebaseCrashlytics", label, null);
      }

      // Holds milliseconds since the epoch, as returned by currentTimeMillis, and is passed to the
      // handling call.
      long timestampSeconds = System.currentTimeMillis();

      CrashTask crashTask = crashReportSender.worker.submit(new CrashHandlingCall(crashReportSender, timestampSeconds, ex, thread, settingsDataProvider));

      try {
        // Blocks the crashing thread until the submitted task finishes. A timeout is logged
        // separately from other failures; neither is rethrown, so the method returns normally in
        // every case.
        TaskAwaiter.await(crashTask);
      } catch (TimeoutException te) {
        Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
      } catch (Exception e) {
        Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
      }
    }
  }

  public void registerOnEventListener(AnalyticsEventListener listener) {
    MeasurementClient measurement = (MeasurementClient) delegate;

    EventListenerWrapper eventInterceptor;

    // Prevents duplicate registration.
    synchronized (measurement.eventListeners) {
      for (int i = 0; i < measurement.eventListeners.size(); i++) {
        // Duplicates are found by calling equals against the caller's listener, stored as each
        // pair's first element, not against the wrapper.
        if (listener.equals(((Pair) measurement.eventListeners.get(i)).first)) {
          Log.w(measurement.logTag, "OnEventListener already registered.");
          return;
        }
      }

      // The wrapper, not the listener, is what gets registered. Keeping the pair lets the wrapper
      // be found again from the caller's listener.
      eventInterceptor = new EventListenerWrapper(listener);
      measurement.eventListeners.add(new Pair(listener, eventInterceptor));
    }

    // If available, register the listener with the service directly.
    if (measurement.service != null) {
      try {
        // A successful direct registration ends the method. The enqueued task below runs only when
        // there is no service or when this call threw one of the listed exceptions.
        measurement.service.registerOnMeasurementEventListener(eventInterceptor);
        return;
      } catch (RemoteException
          | BadParcelableException
          | IllegalArgumentException
          | IllegalStateException
          | NetworkOnMainThreadException
          | NullPointerException
          | SecurityException
          | UnsupportedOperationException e) {
        Log.w(
            measurement.logTag,
            "Failed to register event listener on calling thread. Trying again on the dynamite"
                + " thread.");
      }
    }

    // Fallback: register through a queued client task.
    measurement.enqueue(new ClientTask(measurement, eventInterceptor, (byte) 2));
  }

  public void removeKeyFromSets(String key) {
    // Find the time period set the key is being used in
    String timePeriod;
    synchronized (this) {
      // The search runs under the same monitor as the other record methods, so the set found
      // cannot change before it is rewritten. The lock is reentrant, and findDateContaining also
      // locks this.
      timePeriod = findDateContaining(key);

      if (timePeriod == null) {
        return;
      }

      // The stored set is copied before the removal because SharedPreferences does not allow the
      // set returned by getStringSet to be modified in place.
      Set<String> keySet = new HashSet<>(((SharedPreferences) delegate).getStringSet(timePeriod, new HashSet()));
      keySet.remove(key);

      // A set that becomes empty is removed entirely instead of being stored empty.
      if (keySet.isEmpty()) {
        ((SharedPreferences) delegate).edit().remove(timePeriod).commit();
      } else {
        ((SharedPreferences) delegate).edit().putStringSet(timePeriod, keySet).commit();
      }
    }
  }

  public synchronized void recordFireEvent(String key, long timestamp) {
    // The period is a UTC day in ISO form. last-used-date holds the period of the most recently
    // added record.
    String timePeriod = formatDate(timestamp);
    String currentTimePeriod = (((SharedPreferences) delegate).getString("last-used-date", ""));

    // A new period adds a record and advances the counters. A repeat of the last period only moves
    // that period to the given key, and only if another key owns it.
    if (!(currentTimePeriod.equals(timePeriod))) {
      long fireCount = ((SharedPreferences) delegate).getLong("fire-count", 0);

      // At most 30 fire entries are kept; at the limit, delete the oldest record first.
      if (fireCount + 1 == 30) {
        // Example: with fire-count at 29, 29 + 1 == 30, so the smallest stored date is dropped and
        // the count is reread as 28. The commit below then stores 29.
        dropLatestFireRecord();
        fireCount = ((SharedPreferences) delegate).getLong("fire-count", 0);
      }

      // Copied for the same reason as in removeKeyFromSets: the returned set is not edited in
      // place.
      Set<String> keySet = new HashSet<>(((SharedPreferences) delegate).getStringSet(key, new HashSet()));

      keySet.add(timePeriod);

      ((SharedPreferences) delegate)
          .edit()
          .putStringSet(key, keySet)
          .putLong("fire-count", fireCount + 1)
          .putString("last-used-date", timePeriod)
          .commit();
    } else {
      // The lookup is by value. It returns the preference key whose set holds this period, or null
      // when no set holds it, and in that case nothing is written.
      String currentKey = findDateContaining(timePeriod);

      if (currentKey == null) {
        return;
      }

      if (!currentKey.equals(key)) {
        // Example: the period was recorded under key A and now fires for key B. reassignKey takes
        // it out of A's set and adds it to B's, leaving fire-count unchanged.
        reassignKey(key, timePeriod);
      }
    }
  }

  public void unbindConnection(Context context, ServiceConnection serviceConnection) {
    // The delegate maps each tracked connection to the connection that was actually bound for it.
    ConcurrentHashMap unbindings = (ConcurrentHashMap)delegate;

    // bindTrackedService does not record DirectServiceConnection instances, so they and any
    // untracked connection go to the plain unbind at the end.
    if (!(serviceConnection instanceof DirectServiceConnection) && unbindings.containsKey(serviceConnection)) {
      try {
        ServiceConnection wrapper = (ServiceConnection)unbindings.get(serviceConnection);
        try {
          // Errors from unbinding an unknown or already unbound connection are swallowed, so
          // callers can unbind without checking first.
          context.unbindService(wrapper);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException exception2) {
        }
        // The finally removes the map entry even when unbinding throws an exception not caught
        // here, so the wrapper is not looked up and unbound a second time.
        return;
      } finally {
        unbindings.remove(serviceConnection);
      }
    }
    try {
      context.unbindService(serviceConnection);
    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException exception2) {
    }
  }

  public synchronized void reassignKey(String key, String timePeriod) {
    // Called with a date, this removes the date from whichever key's set held it, dropping that
    // key if its set becomes empty, before the date is added to key's set. fire-count is not
    // touched because the date only moves.
    removeKeyFromSets(timePeriod);

    Set<String> forms = new HashSet<>(((SharedPreferences)delegate).getStringSet(key, new HashSet()));
    forms.add(timePeriod);

    ((SharedPreferences)delegate).edit().putStringSet(key, forms).commit();
  }

  public boolean bindTrackedService(
          Context remainingData,
          String str,
          Intent intent,
          ServiceConnection connection,
          int flags,
          Executor executor
  ) {
    ConcurrentHashMap bindings = (ConcurrentHashMap) delegate;
    // An intent without an explicit component skips the stopped-package check and goes straight to
    // binding.
    ComponentName componentName = intent.getComponent();

    boolean isGms = false;
    boolean stopped;

    // Refuse to bind to services in STOPPED packages.
    if (componentName != null) {
      String pkgName = componentName.getPackageName();
      "com.google.android.gms".equals(pkgName);
      try {
        // Tests the application flag bit that the warning below calls STOPPED. A package that
        // cannot be found counts as not stopped, so binding is still attempted.
        stopped = (PackageWrappers.forContext(remainingData).context.getPackageManager().getApplicationInfo(pkgName, 0).flags & 2097152) != 0;
      } catch (PackageManager.NameNotFoundException e) {
        stopped = false;
      }
      if (stopped) {
        Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
        return false;
      }
    }

    // DirectServiceConnection connections are bound without being recorded in the map.
    boolean connectionRegistered = connection instanceof DirectServiceConnection;

    if (!connectionRegistered) {
      // The connection is both key and value. putIfAbsent returns a different value only when the
      // key was already mapped to another connection; that case is logged as a duplicate and
      // binding goes ahead.
      ServiceConnection current = (ServiceConnection) bindings.putIfAbsent(connection, connection);

      if (current != null && connection != current) {
        Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, str, intent.getAction()));
      }
      if (executor == null) {
        executor = null;
      }

      try {
        // The executor-taking bind is used only from API 29 and only when an executor is given;
        // otherwise the plain bindService call is made.
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
          isGms = ApiHelpers.bindServiceWithExecutor(remainingData,intent,flags,executor,connection);
        } else {
          isGms = remainingData.bindService(intent, connection, flags);
        }
      }

      // If not success, remove this record
      finally {
        // The finally drops the record when binding returned false or threw. remove(key, value)
        // removes it only if it still maps to this same connection.
        if (!isGms) {
          bindings.remove(connection, connection);
        }
      }

      if (!isGms) {
        return false;
      }

    } else {
      if (executor == null) {
        executor = null;
      }

      // The same choice between API 29 with an executor and plain bindService as above, with the
      // branches swapped.
      if (Build.VERSION.SDK_INT < 29 || executor == null) {
        isGms = remainingData.bindService(intent, connection, flags);
      } else {
        isGms = ApiHelpers.bindServiceWithExecutor(remainingData, intent, flags, executor, connection);
      }
    }

    // The bind result: true when the bind request was accepted, false when it was refused,
    // including the stopped-package case.
    return isGms;
  }

  @Override
  public void onStart(StartEvent event) {
    // The delegate is an AtomicInteger shared by the mode callbacks in this class: reset 0, start
    // 1, progress 2, entry 3, finish 4, close 5. Each callback overwrites the value, so only the
    // latest event is kept.
    AtomicInteger mMode = (AtomicInteger) delegate;
    mMode.set(1);
  }

  @Override
  public void onEntry(ListEntry entry) {
    AtomicInteger mMode = (AtomicInteger) delegate;
    mMode.set(3);
  }

  @Override
  public ContentPayload build() {
    // Builds the platform ContentInfo from the builder held in delegate, which the ClipData
    // constructor sets up, and wraps it.
    PlatformContentPayload insets = new PlatformContentPayload(ContentInfoApi31.build((ContentInfo.Builder) delegate));
    return new ContentPayload(insets);
  }

  @Override
  public void onCategoryChanged(DCategory category) {
    // The delegate is a DataHolder whose items are the notes and whose first element is the
    // hosting activity that the updates go through.
    DataHolder thiz = (DataHolder) delegate;

    ArrayList noteAdapter = (ArrayList) thiz.items;
    Iterator it = (Iterator) CollectionHelpers.wrap(noteAdapter).iterator;

    while (it.hasNext()) {
      DNote currentNote = (DNote) it.next();

      // Notes already in the chosen category, compared by name, are skipped, so only notes that
      // change are written.
      if (!currentNote.getCategory().equals(category.getName())) {
        HostActivity activity = (HostActivity) thiz.first;
        NoteUpdates.setCategory(currentNote.getId(), activity, category.getName());
      }
    }
  }

  @Override
  public void onCategoryCleared() {
    DataHolder thiz = (DataHolder) delegate;

    ArrayList noteAdapter = (ArrayList) thiz.items;
    Iterator it = (Iterator) CollectionHelpers.wrap(noteAdapter).iterator;

    while (it.hasNext()) {
      DNote currentNote = (DNote) it.next();

      String category = currentNote.getCategory();
      // XOR with true negates, so hasCategory is true for a category that is neither null nor
      // empty; notes that already have no category are not written.
      boolean hasCategory = TextUtils.isEmpty(category) ^ true;

      if (hasCategory) {
        HostActivity activity = (HostActivity) thiz.first;
        // Clearing stores an empty string as the note's category.
        NoteUpdates.setCategory(currentNote.getId(), activity, "");
      }
    }
  }

  @Override
  public void onClose() {
    AtomicInteger mMode = (AtomicInteger) delegate;
    mMode.set(5);
  }

  @Override
  public void onProgress(ProgressEvent event) {
    AtomicInteger mMode = (AtomicInteger) delegate;
    mMode.set(2);
  }

  /**
   * The checks run in order, and each failure returns before any fragment is touched: the
   * weak-biometric crypto case, device credential before API 30, no fragment manager, and saved
   * state.
   */
  public void authenticate(PromptSettings biometricPrompt, DataHolder promptInfo) {
    int authenticators = CompatUtils.getAuthenticators(biometricPrompt, promptInfo);

    // Crypto-based authentication is not allowed for Class 2 (Weak) biometrics.
    if ((authenticators & 255) == 255) {
      // Reached when the low eight bits of the authenticators are all set, the case the message
      // names. Callbacks.fail reports it and authentication stops.
      Callbacks.fail("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.");
      return;
    }

    if (Build.VERSION.SDK_INT < 30 && CompatUtils.allowsDeviceCredential(authenticators)) {
      Callbacks.fail(
          "Crypto-based authentication is not supported for device credential prior to API 30.");
      return;
    }

    // Find an existing instance of the BiometricFragment.
    HostFragmentManager fragmentManager = (HostFragmentManager) delegate;
    if (fragmentManager == null) {
      Log.e(
          "BiometricPromptCompat",
          "Unable to start authentication. Client fragment manager was null.");
      return;
    }
    // After onSaveInstanceState a fragment transaction cannot be committed safely, so
    // authentication is refused.
    if (fragmentManager.isStateSaved()) {
      Log.e(
          "BiometricPromptCompat",
          "Unable to start authentication. Called after onSaveInstanceState().");
      return;
    }
    fragmentManager = (HostFragmentManager) delegate;
    String biometricFragmentTag = "androidx.biometric.BiometricFragment";
    BiometricHostFragment biometricFragment = (BiometricHostFragment) fragmentManager.findFragmentByTag(biometricFragmentTag);
    // If none exists, create and attach a new instance.
    if (biometricFragment == null) {
      biometricFragment = new BiometricHostFragment();
      // A new fragment is added under the fixed tag and committed synchronously, then pending
      // actions are executed. The fragment is therefore attached at once, and the next call finds
      // it by tag instead of adding a second one.
      FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
      transaction.addOperation(0, biometricFragment, biometricFragmentTag, 1);
      transaction.commitInternal(true);
      fragmentManager.execPendingActions(true);
      fragmentManager.forcePostponedTransactions();
    }
    final BiometricHostFragment fragment = biometricFragment;

    // The client activity must be available to show the prompt.
    HostActivity activity = fragment.getHostActivity();
    // Without a host activity the prompt cannot be shown, and the prompt and info assignments
    // below are skipped as well.
    if (activity == null) {
      Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
      return;
    }

    // Pass the client-provided parameters into the BiometricFragment via the ViewModel.
    fragment.viewModel.prompt = biometricPrompt;
    CompatUtils.getAuthenticators(biometricPrompt, promptInfo);
    fragment.viewModel.promptInfo = promptInfo;

    // Set the negative button text only when the fragment manages the device credential button.
    if (fragment.usesDeviceCredentialButton()) {
      // The negative button text is set only when the fragment manages the device credential
      // button; otherwise it is reset to null.
      BiometricViewModel viewModel = fragment.viewModel;
      viewModel.negativeButtonText = fragment.getStringRes(R.string.confirm_device_credential_password);
    } else {
      fragment.viewModel.negativeButtonText = null;
    }

    // Go straight to the device credential prompt if biometrics can't be used.
    if (fragment.usesDeviceCredentialButton() && new BiometricChecker(new BiometricDeviceInfo(activity)).canAuthenticate(255) != 0) {
      // A non-zero result from canAuthenticate(255) is taken to mean biometrics cannot be used.
      // awaitingResult is set before the device credential screen is launched.
      fragment.viewModel.awaitingResult = true;
      fragment.launchDeviceCredential();
    } else if (fragment.viewModel.delayPrompt) {
      // Show the prompt after a short delay.
      fragment.handler.postDelayed(new ShowPromptTask(fragment), 600);
    } else {
      // The prompt is shown at once when neither the credential path nor delayPrompt applies; with
      // delayPrompt, a ShowPromptTask shows it after 600 ms.
      fragment.showPrompt();
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuModel subMenu, MenuItem menuItem) {
    // The delegate is the ActionMenuView. Its M field is the item listener; when M is null the
    // method returns false without consulting anything.
    ActionMenuView menuView = (ActionMenuView) delegate;

    boolean shouldDismissCallback = false;

    MenuItemClickListener presenter = menuView.M;

    if (presenter != null) {
      ToolbarMenuListener pView = (ToolbarMenuListener) presenter;

      Toolbar toolbar = (Toolbar) pView.toolbar;

      // The toolbar's menu providers are asked in list order. The first whose onItemSelected
      // returns true ends the search, and the method returns true.
      CopyOnWriteArrayList providers = (CopyOnWriteArrayList) toolbar.S.o;
      Iterator menuListeners = providers.iterator();

      boolean handled = false;

      while (true) {
        if (!menuListeners.hasNext()) {
          // Reached only when no provider handled the item. The toolbar's own click listener then
          // passes the item to the window callback with feature id 0, and that answer becomes the
          // result.
          ToolbarItemClickListener clickListener = toolbar.U;

          if (clickListener != null) {
            ListenerAdapter adapter = (ListenerAdapter) clickListener;
            ToolbarBar bar = (ToolbarBar) adapter.target;
            shouldDismissCallback = bar.windowCallback.onMenuItemSelected(0, menuItem);
            break;
          }
          break;
        }
        MenuProviderEntry entry = (MenuProviderEntry) menuListeners.next();
        if (entry.provider.onItemSelected(menuItem)) {
          handled = true;
          break;
        }
      }

      if (handled) {
        shouldDismissCallback = true;
      }
    }

    return shouldDismissCallback;
  }

  @Override
  public void onAddCategoryClicked() {
      DataHolder thiz = (DataHolder) delegate;

      HostActivity activity = (HostActivity) thiz.first;

      // Request code 7 identifies the result that AddCategoryActivity returns to this activity's
      // onActivityResult.
      Intent intent = new Intent((Context) activity, (Class) AddCategoryActivity.class);

      activity.startActivityForResult(intent, 7);
  }

  @Override
  public void onFinish(FinishEvent sheetState) {
    AtomicInteger mMode = (AtomicInteger) delegate;
    mMode.set(4);
  }

  @Override
  public void onReset(StartEvent event) {
    AtomicInteger mMode = (AtomicInteger) delegate;
    mMode.set(0);
  }

  @Override
  public void setLinkUri(Uri uri) {
    // Forwards to the builder held in delegate, so the value is part of what build() produces
    // afterwards.
    ContentInfoApi31.setLinkUri((ContentInfo.Builder) delegate, (Uri) uri);
  }

  @Override
  public void onMenuPanelToggled(MenuModel menu) {
    ActionMenuView listener = (ActionMenuView) delegate;
    // H is the menu callback; when it is null the toggle is ignored.
    MenuCallback callback = listener.H;
    if (callback != null) {
      callback.onMenuPanelToggled((MenuModel) menu);
    }
  }

  @Override
  public void setExtras(Bundle b) {
    ContentInfoApi31.setExtras((ContentInfo.Builder) delegate, (Bundle) b);
  }

  @Override
  public void setFlags(int flags) {
    ContentInfoApi31.setFlags((ContentInfo.Builder) delegate, flags);
  }

  @Override
  public void onConfirm(ConfirmEvent pEvent) {
      PickerDialogFragment fragment = (PickerDialogFragment) delegate;

      // Delivers the selection to the result listener first, then dismisses the fragment with
      // dismissInternal(false, false).
      fragment.resultListener.onResult(fragment.getSelection());
      fragment.dismissInternal(false, false);
  }

  @Override
  public WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets) {
    InsetsAwareLayout listener = (InsetsAwareLayout) delegate;

    // Only the left, top and right insets are stored; the bottom inset is not read. Returning the
    // same insets leaves them unconsumed.
    listener.insetLeft = insets.getLeft();
    listener.insetTop = insets.getTop();
    listener.insetRight = insets.getRight();

    listener.applyInsets();
    return insets;
  }

  @Override
  public void onSuccess(Object obj) {
    // The cast value is unused; a success without a value needs no action.
    Void data = (Void) obj;
  }

  @Override
  public ResourceLoader createLoader(LoaderRegistry loader) {
    // Each call creates a new DataLoader over the same SharedState held in delegate.
    return new DataLoader((SharedState) delegate, (byte) 1);
  }

  /**
   * Returns the preference key whose string set contains the argument, or null. Callers pass both
   * dates and key names as the argument.
   */
  public String findDateContaining(String stringWithStringSet) {
    // Find the key whose set contains the given value
    synchronized (this) {
      // getAll returns every stored entry, so the scan is linear in the number of preferences. If
      // several sets hold the value, the first one in map iteration order wins.
      for (Map.Entry<String, ?> pair : ((SharedPreferences) delegate).getAll().entrySet()) {
        // Do not read any non-set values. Only search for [String] sets. If by chance a
        // SharedPreference has been manually edited or any other scenario that results
        // in a misc value being present in the store this guard will protect from failiures.
        if (pair.getValue() instanceof Set) {
          for (String key : (Set<String>) pair.getValue()) {
            if (stringWithStringSet.equals(key)) {
              return pair.getKey();
            }
          }
        }
      }
    }

    return null;
  }

  public synchronized void dropLatestFireRecord() {
    // Find the key holding the oldest date value.
    long fireCount = ((SharedPreferences) delegate).getLong("fire-count", 0);
    // These stay empty and null when no set value is stored at all.
    String lowestKey = "";
    // Use ISO dates so sort use lexical order which is "oldest to newest".
    String lowestEntry = null;

    // Search for:
    // - Key with set containing lowest alphabetical date.
    // If duplicate(s) exists, will use first key.
    for (Map.Entry<String, ?> pair : ((SharedPreferences) delegate).getAll().entrySet()) {
      // Do not read any non-set values. Only search for [String] sets. If by chance a
      // SharedPreference has been manually edited or any other scenario that results
      // in a misc value being present in the store this guard will protect from failiures.
      if (pair.getValue() instanceof Set) {
        for (String current : (Set<String>) pair.getValue()) {
          // Dates in year-month-day form with zero padding compare lexically in date order, so the
          // smallest string is the oldest day. Because the comparison is strict, ties keep the
          // first value seen.
          if (lowestEntry == null || lowestEntry.compareTo(current) > 0) {
            lowestKey = pair.getKey();
            lowestEntry = current;
          }
        }
      }
    }

    // Remove the key identified to have the oldest date associated with it.
    Set<String> explicitKeys = new HashSet<>(((SharedPreferences) delegate).getStringSet(lowestKey, new HashSet()));

    // Only that one date is removed. The key stays, possibly with an empty set, and fire-count
    // drops by one.
    explicitKeys.remove(lowestEntry);

    ((SharedPreferences) delegate)
        .edit().putStringSet(lowestKey, explicitKeys).putLong("fire-count", fireCount - 1).commit();
  }

  public synchronized String formatDate(long timestamp) {
    // Formats the instant as a UTC calendar date in ISO year-month-day form, so a record's period
    // is a UTC day whatever the device's time zone.
    return (new Date(timestamp))
        .toInstant()
        .atOffset(ZoneOffset.UTC)
        .toLocalDateTime()
        .format(DateTimeFormatter.ISO_LOCAL_DATE);
  }

  @Override
  public Object run() {
    EditorActivity context = (EditorActivity) delegate;
    // Converts the editor's current note to a DNote and saves it through the store's DAO; run()
    // returns null as its result.
    context.noteStore.getNoteDao().save(CompatUtils.toDNote(context.note));
    return null;
  }

  public synchronized void pruneStaleFireRecords() {
    // One editor collects every change, and the single commit at the end writes them together.
    SharedPreferences.Editor cleaningEditor = ((SharedPreferences) delegate).edit();
    int fireCount = 0;

    for (Map.Entry<String, ?> pair : ((SharedPreferences) delegate).getAll().entrySet()) {
      // Do not read any non-set values. Only search for [String] sets. If by chance a
      // SharedPreference has been manually edited or any other scenario that results
      // in a misc value being present in the store this guard will protect from failiures.
      if (pair.getValue() instanceof Set) {
        Set<String> ids = (Set<String>) pair.getValue();
        String todaysDate = formatDate(System.currentTimeMillis());

        String key = (String) pair.getKey();

        // A key that fired today keeps only today's date. For example, a set holding today and two
        // earlier days becomes a set of today alone and adds one to fire-count.
        if (ids.contains(todaysDate)) {
          Set<String> intraDayVisits = new HashSet<>();
          intraDayVisits.add(todaysDate);

          fireCount++;

          cleaningEditor.putStringSet(key, intraDayVisits);
        } else {
          // Only members with set entries containing today's date are saved.
          cleaningEditor.remove(key);
        }
      }
    }

    // When no key fired today, the counter is removed instead of being stored as zero.
    if (fireCount == 0) {
      cleaningEditor.remove("fire-count");
    } else {
      cleaningEditor.putLong("fire-count", fireCount);
    }
    cleaningEditor.commit();
  }

  public ArrayList drainFireRecords() {
    ArrayList list;
    synchronized (this) {
      list = new ArrayList();

      SharedPreferences preferences = (SharedPreferences)delegate;

      for (Map.Entry<String, ?> pair : preferences.getAll().entrySet()) {
        // Do not read any non-set values. Only search for [String] sets. If by chance a
        // SharedPreference has been manually edited or any other scenario that results
        // in a misc value being present in the store this guard will protect from failiures.
        if (pair.getValue() instanceof Set) {
          // The set is copied, so removing today's date leaves the stored set untouched. Only days
          // before today are returned, and keys whose only date is today are left out.
          Set previousDays = new HashSet<>((Set) pair.getValue());
          previousDays.remove(formatDate(System.currentTimeMillis()));

          if (!(previousDays.isEmpty())) {
            String key = (String) pair.getKey();
            ArrayList value = new ArrayList(previousDays);
            list.add(new KeyDates(key, value));
          }
        }
      }

      // fire-global records when the records were last read. No record is removed here.
      long fireGlobal = System.currentTimeMillis();
      synchronized (this) {
        ((SharedPreferences)delegate).edit().putLong("fire-global", fireGlobal).commit();
      }
    }

    return list;
  }

  // The class declaration: public final class AppStateHolder implements MenuCallback, WindowInsetsListener, StateListener, CategoryPickerListener, ConfirmListener, ContentInfoBuilder, NoteTask, LoaderFactory, SuccessListener, AddCategoryListener, ValueProvider

  // Kinds of AppStateHolder(byte) that only the library code uses:
  void kinds(byte kind) {
    // Each kind puts a different object in delegate, and only the methods that cast delegate to
    // that type work on such an instance; a method written for another kind throws
    // ClassCastException. Kinds not listed leave delegate as it was.
    switch (kind) {
      case 2:
        MessageInfoSource descriptorBasedInfoFactory = null;

        try {
          // Loaded by reflection so that the descriptor-based factory is optional. Any exception,
          // including the class being absent, falls back to defaultFactory.
          Class factoryClass = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
          descriptorBasedInfoFactory = ((MessageInfoSource)factoryClass.getDeclaredMethod("getInstance").invoke(null));
        } catch (Exception eex) {
          descriptorBasedInfoFactory = defaultFactory;
        }

        // The generated-message source comes first, ahead of the descriptor-based one.
        MessageInfoSource[] factories = new MessageInfoSource[]{ProtoInfoFactory.generatedInstance,descriptorBasedInfoFactory};

        CompositeInfoSource composite = new CompositeInfoSource();
        composite.sources = factories;
        Charset charset = ProtoCharsets.defaultCharset;

        delegate =  composite;

        return;

      case 18:
        delegate = new SharedState((byte) 5);
        return;

      case 24:
        delegate = new StateRegistry();
        return;

    }
  }

  public AppStateHolder(ClipData clipData, int giveCount) {
    // The kind used by build, setLinkUri, setExtras and setFlags: the delegate becomes a
    // ContentInfo builder for the clip and the given int.
    delegate = ContentInfoApi31.newBuilder(clipData, giveCount);
  }

}
