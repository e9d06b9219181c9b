/*
 * A Runnable that switches on kind and casts payload to whatever that kind expects, so each kind
 * must be built with its matching payload type. The kinds recreate an activity, with a reflective
 * relaunch path on API 26 and 27. They also delegate a constraint-tracking worker to its real
 * worker once constraints are checked, cancel a job or a worker, and mark a slot completed. Others
 * run or clear a pending runnable, sync a popup's shown state, and load emoji font metadata
 * through loadMetadata. The rest restore fragment state or send process-wide pause and stop
 * events. Kinds with no case of their own, such as 9, 11, 12 and 16, run the default store
 * operation.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.widget.Toast;

import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.MainActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Objects;

import np.NPFog;

/**
 * Moved out of TaskRunnable: the kinds of the shared Runnable that are library code (AndroidX
 * ActivityRecreator, WorkManager ConstraintTrackingWorker/CoroutineWorker, EmojiCompat font loading,
 * Fragment state restore, ProcessLifecycleOwner, datastore, checklist scroll) or that nothing in the app
 * constructs (kinds 7, 13), unchanged. Not built.
 */
final class TaskRunnableLibraryInternals implements Runnable {
  /**
   * This picks the branch in run(). It never changes after construction, so each instance always
   * does the same single job.
   */
  public final byte kind;
  public final java.lang.Object payload;

  /**
   * The payload comes first and the kind second, the reverse of the field order.
   */
  TaskRunnableLibraryInternals(java.lang.Object payload, byte kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 0: {
        Activity activity = (Activity) this.payload;
        // A finishing activity is left alone rather than recreated.
        if (!activity.isFinishing()) {
          Handler handler2 = RecreateHelper.handler;
          Method method = RecreateHelper.method;
          int sdkInt = Build.VERSION.SDK_INT;
          if (sdkInt >= 28) {
            activity.recreate();
          } else {
            // Relaunch through the activity thread where possible, otherwise fall back to recreate()
            boolean relaunched = false;
            // The relaunch path is tried unless the platform is 26 or 27 and no relaunch method
            // was found. It also needs one of the two stop methods. On the other versions that
            // pass this check, the path still ends in recreate(), but with the lifecycle callbacks
            // registered around it.
            if (((sdkInt != 26 && sdkInt != 27) || method != null)
                && (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null)) {
              try {
                // If the token or the activity thread is null, relaunched stays false and the
                // plain recreate() below runs.
                java.lang.Object token = RecreateHelper.tokenField.get(activity);
                if (token != null) {
                  java.lang.Object activityThread = RecreateHelper.mainThreadField.get(activity);
                  if (activityThread != null) {
                    final Application application = activity.getApplication();
                    final ActivityCallbacks activityCallbacks = new ActivityCallbacks(activity);
                    // The callbacks are registered before the relaunch. The token is handed to
                    // them through a post to the handler. Unregistering is posted in the finally
                    // block, so it is queued even when invoke throws.
                    application.registerActivityLifecycleCallbacks(activityCallbacks);
                    handler2.post(new CallbackTokenSetter(activityCallbacks, token, (byte) 1));
                    try {
                      if (sdkInt == 26 || sdkInt == 27) {
                        method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                      } else {
                        activity.recreate();
                      }
                    } finally {
                      handler2.post(new CallbackUnregister(application, activityCallbacks, (byte) 2));
                    }
                    // This is reached only if invoke or recreate returned normally. A throw skips
                    // it and is swallowed by the catch, which leaves the fallback recreate() to
                    // run.
                    relaunched = true;
                  }
                }
              } catch (Throwable th) {
                // falls back to recreate() below
              }
            }
            if (!relaunched) {
              activity.recreate();
            }
          }
        }
        return;
      }
      case 1:
        ((PendingUpdate) this.payload).apply(true);
        return;
      case 2: {
        RunnableHolder runnableHolder = (RunnableHolder) this.payload;
        Runnable runnable = runnableHolder.pendingRunnable;
        if (runnable != null) {
          runnable.run();
          // The runnable is cleared only after it returns, so it can run only once. If it throws,
          // it stays pending.
          runnableHolder.pendingRunnable = null;
          return;
        }
        return;
      }
      case 3:
        ServiceHolder.release((ServiceHolder) this.payload);
        return;
      case 4: {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.payload;
        if (!(constraintTrackingWorker.t.value instanceof Kind)) {
          java.lang.Object argument = constraintTrackingWorker.n.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
          String className = argument instanceof String ? (String) argument : null;
          WorkLogger logger = WorkLogger.getInstance();
          // A missing class name, a non-string value or an empty string fails the work at once,
          // without creating any worker.
          if (className == null || className.length() == 0) {
            logger.error(WorkConstants.TAG, "No worker to delegate to.");
            constraintTrackingWorker.t.set(new FailureResult());
            return;
          }
          constraintTrackingWorker.u = WorkerCreator.createWorker(constraintTrackingWorker.m, className, constraintTrackingWorker.q);
          // Failing to create the named worker also ends in FailureResult, but this case is logged
          // at debug level rather than as an error.
          if (constraintTrackingWorker.u == null) {
            logger.debug(WorkConstants.TAG, "No worker to delegate to.");
            constraintTrackingWorker.t.set(new FailureResult());
            return;
          }
          WorkManagerRuntime workManagerRuntime = WorkManagerRuntime.getInstance(constraintTrackingWorker.m);
          WorkSpecRecord workSpec = workManagerRuntime.database.workSpecDao().getWorkSpec(constraintTrackingWorker.n.a.toString());
          // Without a stored work spec under this id, constraints cannot be checked, so the result
          // is FailureResult.
          if (workSpec != null) {
            ConstraintsChecker constraintsChecker = new ConstraintsChecker(Objects.requireNonNull(workManagerRuntime.trackers));
            TaskDispatcher dispatcher = (TaskDispatcher) workManagerRuntime.taskExecutor.dispatcher;
            ConstraintJob job = WorkConstraints.attach(constraintsChecker, workSpec, dispatcher, constraintTrackingWorker);
            // The listener holding the constraint job is attached before the constraints are
            // tested, so it is in place on every outcome that follows.
            constraintTrackingWorker.t.addListener(new TaskRunnable(job, (byte) 5), new ResultCallback((byte) 4));
            if (constraintsChecker.areMet(workSpec)) {
              logger.debug(WorkConstants.TAG, "Constraints met for delegate ".concat(className));
              try {
                DelegateWorker delegate = constraintTrackingWorker.u;
                PendingResult startResult = delegate.startWork();
                startResult.addListener(new ResultCallback2(constraintTrackingWorker, startResult, (byte) 5), constraintTrackingWorker.n.e);
                return;
              } catch (Throwable th) {
                String tag = WorkConstants.TAG;
                String message = StringConcat.of("Delegated worker ", className, " threw exception in startWork.");
                // 3 is Log.DEBUG, so the stack trace is logged only at debug verbosity or more.
                if (logger.level <= 3) {
                  Log.d(tag, message, th);
                }
                // Under lock r, a set s flag turns the startWork exception into a retry. Otherwise
                // the work fails.
                synchronized (constraintTrackingWorker.r) {
                  if (constraintTrackingWorker.s) {
                    logger.debug(tag, "Constraints were unmet, Retrying.");
                    constraintTrackingWorker.t.set(new RetryResult());
                    return;
                  }
                  constraintTrackingWorker.t.set(new FailureResult());
                  return;
                }
              }
            } else {
              logger.debug(WorkConstants.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
              // Unmet constraints ask for a retry instead of failing, so the work can run later.
              constraintTrackingWorker.t.set(new RetryResult());
              return;
            }
          } else {
            constraintTrackingWorker.t.set(new FailureResult());
            return;
          }
        }
        return;
      }
      case 5:
        ((ConstraintJob) this.payload).cancel(null);
        return;
      case 6: {
        CoroutineWorker coroutineWorker = (CoroutineWorker) this.payload;
        if (coroutineWorker.r.value instanceof Kind) {
          coroutineWorker.q.cancel(null);
          return;
        }
        return;
      }
      case 7:
        ((Sequencer) this.payload).proceed();
        return;
      case 8:
        ((MaybeSlot) this.payload).completed = true;
        return;
      case 10: {
        AnimatedPanel animatedPanel = (AnimatedPanel) this.payload;
        // updatePopupState runs before popupShowing is overwritten, so during that call the field
        // still holds the previous state.
        boolean isPopupShowing = animatedPanel.autoCompleteTextView.isPopupShowing();
        animatedPanel.updatePopupState(isPopupShowing);
        animatedPanel.popupShowing = isPopupShowing;
        return;
      }
      case 13:
        ((NoteListFragment2) ((Holder) this.payload).target).progressController.setActive(true);
        return;
      case 14:
        loadMetadata();
        return;
      case 15: {
        androidx.fragment.app.b fragment = (androidx.fragment.app.b) this.payload;
        fragment.c0.store.restoreState(fragment.p);
        fragment.p = null;
        return;
      }
      case 17: {
        AppLifecycleOwner lifecycleOwner = (AppLifecycleOwner) this.payload;
        final LifecycleEvents lifecycle = lifecycleOwner.lifecycle;
        // ON_PAUSE is sent only when no activity is resumed. ON_STOP is sent only when none is
        // started and a pause was already sent. For example, with resumedCount 0 and startedCount
        // 1 only ON_PAUSE goes out; with both at 0, ON_PAUSE is followed by ON_STOP.
        if (lifecycleOwner.resumedCount == 0) {
          lifecycleOwner.pauseSent = true;
          lifecycle.handleEvent(LifecycleEvent.ON_PAUSE);
        }
        if (lifecycleOwner.startedCount == 0 && lifecycleOwner.pauseSent) {
          lifecycle.handleEvent(LifecycleEvent.ON_STOP);
          lifecycleOwner.stopSent = true;
        }
        return;
      }
      default: {
        NoteSyncHelper noteSyncHelper = (NoteSyncHelper) this.payload;
        ((EventStore) noteSyncHelper.store).perform(new StoreOperation(noteSyncHelper, (byte) 23));
        return;
      }
    }
  }

  /**
   * Fetches the font, builds the typeface and the metadata from the mapped font file, and passes
   * the result to the loader's callback. Any failure goes to the callback's onError instead, and
   * finish() runs on both paths.
   */
  private final void loadMetadata() {
    FontMetadataLoader loader = (FontMetadataLoader) this.payload;
    synchronized (loader.lock) {
      // With no callback registered, nothing is fetched and finish() is not called.
      if (loader.callback == null) {
        return;
      }
    }
    try {
      final FontInfo fontInfo = loader.fetchFont();
      int result = fontInfo.resultCode;
      if (result == 2) {
        synchronized (loader.lock) {
        }
      }
      // Any non-zero code throws. For example, a code of 1 produces "fetchFonts result is not OK.
      // (1)", which the outer catch passes to onError.
      if (result != 0) {
        throw new RuntimeException("fetchFonts result is not OK. (" + result + ")");
      }
      final NoteSyncHelper noteSyncHelper;
      try {
        // The three trace sections nest, and each is ended in a finally block, so they stay
        // balanced when building the typeface or parsing the metadata throws.
        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
        Context context = loader.context;
        FontInfo[] fonts = new FontInfo[]{fontInfo};
        TraceUtil.beginSection("TypefaceCompat.createFromFontInfo");
        Typeface typeface;
        try {
          typeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, 0);
        } finally {
          Trace.endSection();
        }
        MappedByteBuffer openBuffer = Types.openBuffer(loader.context, fontInfo.uri);
        // A file that cannot be mapped, or a typeface that could not be built, fails the load
        // through the catch.
        if (openBuffer == null || typeface == null) {
          throw new RuntimeException("Unable to open file.");
        }
        try {
          Trace.beginSection("EmojiCompat.MetadataRepo.create");
          noteSyncHelper = new NoteSyncHelper(typeface, MetadataParser.parse(openBuffer));
        } finally {
          Trace.endSection();
        }
      } finally {
        Trace.endSection();
      }
      // The callback is read again under the lock instead of reusing the earlier check. A null
      // callback at this point simply drops the result.
      synchronized (loader.lock) {
        AttachmentTableHelper attachmentTableHelper = loader.callback;
        if (attachmentTableHelper != null) {
          attachmentTableHelper.handleEvent(noteSyncHelper);
        }
      }
      // finish() runs after the callback on success, and after onError on failure.
      loader.finish();
    } catch (Throwable th) {
      synchronized (loader.lock) {
        AttachmentTableHelper attachmentTableHelper2 = loader.callback;
        if (attachmentTableHelper2 != null) {
          attachmentTableHelper2.onError(th);
        }
      }
      loader.finish();
    }
  }
}
