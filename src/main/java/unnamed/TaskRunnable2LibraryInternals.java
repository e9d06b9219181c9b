/*
 * A single run() switches on kind and casts first, second and third to the three operands that
 * kind expects, so whoever builds an instance must pair each kind with matching objects. Kind 1
 * ends a view transition on a fragment container and then completes its effect. Kind 3 loads the
 * emoji font metadata on a given thread pool. Kind 4 finishes one WorkManager worker run and tells
 * the processor's listeners. Every other kind calls a supplier and links the task it returns to a
 * completion source. Each branch returns straight after its work, so no branch falls through into
 * the next.
 */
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
 * Moved out of TaskRunnable2: its library kinds (fragment container end-of-transition effect,
 * EmojiCompat font loading, WorkManager Processor completion, Tasks continueWith), unchanged;
 * nothing in the app constructs them. Not built.
 */
final class TaskRunnable2LibraryInternals {
    @Override
    public final void run() {
        int i = 0;
        switch (this.kind) {
            case 1: {
                ContainerAnimator animator = (ContainerAnimator) this.first;
                View v = (View) this.second;
                EffectInfo effectInfo = (AnimationEffectInfo) this.third;
                // The view is released from the container's transition before the effect is
                // reported complete, so the effect is only marked done once the container has
                // dropped the view.
                animator.container.endViewTransition(v);
                effectInfo.completeEffect();
                return;
            }

            case 3: {
                ContextDependencies context = (ContextDependencies) this.first;
                AttachmentTableHelper config = (AttachmentTableHelper) this.second;
                ThreadPoolExecutor threadLocalExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // A null font config throws here, and the catch below turns that into
                    // config.onFailed and an executor shutdown instead of a crash.
                    FontConfig compat = DrawableLoader.createFontConfig(context.context);
                    if (compat == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    FontMetadataLoader metadataRepoLoader = (FontMetadataLoader) compat.metadataLoader;
                    // The executor is stored under the loader's lock, the same lock loadMetadata
                    // uses to read the loader's callback.
                    synchronized (metadataRepoLoader.lock) {
                        metadataRepoLoader.executor = threadLocalExecutor;
                    }

                    (compat.metadataLoader).load(new LoaderCallbackAdapter(config, threadLocalExecutor));
                } catch (Throwable e) {
                    // Any Throwable goes to onFailed, whether it comes from building the config or
                    // from starting the load. The pool is then shut down because no load is left
                    // to use it.
                    config.onFailed(e);
                    threadLocalExecutor.shutdown();
                }
                return;
            }

            case 4: {
                WorkProcessor processor = (WorkProcessor) this.first;
                BaseFuture completed = (ResultFuture) this.second;
                WorkRunner workRunner = (WorkRunner) this.third;
                // This starts as true, so an interrupted or failed get() still reports the work as
                // needing a reschedule.
                boolean needsReschedule = true;
                try {
                    needsReschedule = (Boolean) completed.get();
                } catch (InterruptedException | ExecutionException e) {
                }

                // The worker is cleaned up only while the processor still maps this id to this
                // very runner. A different runner registered under the same id is left in place.
                synchronized (processor.lock) {
                    GenerationalWorkId workGenerationalId = WorkIds.toGenerationalId(workRunner.workSpec);
                    String workSpecId = workGenerationalId.workSpecId;
                    WorkRunner current = processor.findWorker(workSpecId);
                    if (current == workRunner) {
                        processor.cleanUpWorker(workSpecId);
                    }

                    WorkLogger.getInstance().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + needsReschedule);
                    ArrayList executionListeners = processor.executionListeners;
                    int size = executionListeners.size();
                    // Listeners are called in list order while processor.lock is still held. Each
                    // one gets the generational id and the reschedule flag. The loop index i
                    // starts at 0 from the top of run().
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
                // Anything call() throws is set on the completion source, and so is a
                // ClassCastException if the result is not a CrashTask. Otherwise, when the task
                // completes, its completion is forwarded on the given executor.
                try {
                    CrashTask task = (CrashTask) callable.call();
                    task.addCompletionListener(executor, new CompletionForwarder(completionSource, (byte) 2));
                } catch (Exception e) {
                    completionSource.completionSource.setException(e);
                }
                return;
            }
        }
    }
}
