package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalbevio.dnotes.EditorExternalInterceptorActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The behaviour is selected by kind. first, second and third are cast to the types that kind
 * expects, so a mismatch throws ClassCastException.
 */
public final class TaskRunnable2 implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable2(Object first, Object second, Object third, byte b) {
        this.kind = b;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Each kind runs a different deferred task on the three captured values.
    @Override
    public final void run() {
        int i = 0;
        switch (this.kind) {
            case 0: {
                NoteSelectionFragment fragment = (NoteSelectionFragment) this.first;
                ArrayList selectedNoteIdsToPersist = (ArrayList) this.second;
                Bundle outState = (Bundle) this.third;
                int size = selectedNoteIdsToPersist.size();
                // Each saved note id is restored into the fragment's selection before the saved
                // entry is removed from the bundle.
                while (i < size) {
                    Object noteId = selectedNoteIdsToPersist.get(i);
                    i++;
                    fragment.addToSelection((Integer) noteId);
                }

                // After this the bundle no longer carries the saved selection, so it is applied
                // once.
                outState.remove("key_note_selection_parcel");
                return;
            }

            case 1: {
                ContainerAnimator animator = (ContainerAnimator) this.first;
                View v = (View) this.second;
                EffectInfo effectInfo = (AnimationEffectInfo) this.third;
                // The view transition ends before the effect is reported complete.
                animator.container.endViewTransition(v);
                effectInfo.completeEffect();
                return;
            }

            case 2: {
                CheckResult checkResult = (CheckResult) this.first;
                EditorExternalInterceptorActivity activity = (EditorExternalInterceptorActivity) this.second;
                Integer requestCode = (Integer) this.third;
                // The interceptor activity always finishes; only a passed check forwards to the
                // editor first.
                if (checkResult.passed) {
                    Intent pendingIntent = IntentFactory.createEditorIntent(activity, requestCode.intValue(), activity.getIntent().getAction());
                    Bundle extras = activity.getIntent().getExtras();
                    // getExtras returns null when the intent carries no extras, and then nothing
                    // is copied.
                    if (extras != null) {
                        pendingIntent.putExtras(extras);
                    }

                    activity.startActivity(pendingIntent);
                    activity.finish();
                } else {
                    activity.finish();
                }
                return;
            }

            case 3: {
                ContextDependencies context = (ContextDependencies) this.first;
                AttachmentTableHelper config = (AttachmentTableHelper) this.second;
                ThreadPoolExecutor threadLocalExecutor = (ThreadPoolExecutor) this.third;
                try {
                    FontConfig compat = DrawableLoader.createFontConfig(context.context);
                    // A missing font config is turned into an exception, so the catch below
                    // reports it through config.onFailed.
                    if (compat == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    FontMetadataLoader metadataRepoLoader = (FontMetadataLoader) compat.metadataLoader;
                    // The executor is set under the loader's own lock, before load is called.
                    synchronized (metadataRepoLoader.lock) {
                        metadataRepoLoader.executor = threadLocalExecutor;
                    }

                    (compat.metadataLoader).load(new LoaderCallbackAdapter(config, threadLocalExecutor));
                } catch (Throwable e) {
                    config.onFailed(e);
                    // After a failure no load runs on this executor, so it is shut down here.
                    threadLocalExecutor.shutdown();
                }
                return;
            }

            case 4: {
                WorkProcessor processor = (WorkProcessor) this.first;
                BaseFuture completed = (ResultFuture) this.second;
                WorkRunner workRunner = (WorkRunner) this.third;
                // Defaults to true, so an interrupted or failed future is reported as needing a
                // reschedule.
                boolean needsReschedule = true;
                try {
                    needsReschedule = (Boolean) completed.get();
                } catch (InterruptedException | ExecutionException e) {
                }

                synchronized (processor.lock) {
                    GenerationalWorkId workGenerationalId = WorkIds.toGenerationalId(workRunner.workSpec);
                    String workSpecId = workGenerationalId.workSpecId;
                    WorkRunner current = processor.findWorker(workSpecId);
                    // The worker is cleaned up only while the processor still maps this id to this
                    // runner. A newer runner for the same id stays.
                    if (current == workRunner) {
                        processor.cleanUpWorker(workSpecId);
                    }

                    WorkLogger.getInstance().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + needsReschedule);
                    ArrayList executionListeners = processor.executionListeners;
                    int size = executionListeners.size();
                    // i is still 0 here, and listeners are called while processor.lock is held.
                    while (i < size) {
                        Object executionListener = executionListeners.get(i);
                        i++;
                        ((WorkExecutionListener) executionListener).onExecuted(workGenerationalId, needsReschedule);
                    }
                }
                return;
            }

            default: {
                TaskSupplier callable = (TaskSupplier) this.first;
                Executor executor = (Executor) this.second;
                CompletionSourceHolder completionSource = (CompletionSourceHolder) this.third;
                try {
                    CrashTask task = (CrashTask) callable.call();
                    // The returned task's outcome is forwarded into completionSource when it
                    // completes.
                    task.addCompletionListener(executor, new CompletionForwarder(completionSource, (byte) 2));
                } catch (Exception e) {
                    completionSource.completionSource.setException(e);
                }
                return;
            }
        }
    }
}
