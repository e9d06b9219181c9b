/*
 * Single Transformer1 that runs one of six bodies depending on the kind byte given at
 * construction. Values 0 through 4 pick a fixed case and any other value falls to the default.
 * arg1 and arg2 are cast to the types that case expects, so callers must pair each kind with
 * matching arguments or get a ClassCastException. Every branch returns UnitSingleton.INSTANCE.
 */
package unnamed;

import android.util.Log;
import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

// One callback class shared by several lambda bodies, selected by kind
public final class SwitchCallback extends JustTransformer1 implements Transformer1 {
    public final byte kind;
    public final Object arg1;
    public final Object arg2;

    public SwitchCallback(Object arg1, Object arg2, byte kind) {
        super(1);
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object transform(Object it) {
        switch (this.kind) {
            // Completion callback: a null cause means success, so the deferred result is awaited
            // and set on the handler. A CancellationException cancels the delegate, and any other
            // throwable is stored as its exception.
            case 0:
                Throwable cause = (Throwable) it;
                OnKillSwitch completer = (OnKillSwitch) this.arg1;
                if (cause != null) {
                    if (cause instanceof CancellationException) {
                        // The cancelled flag is set on every path, even when the delegate rejects
                        // the outcome.
                        completer.cancelled = true;
                        DefaultCancelToken handler = completer.handler;
                        if (handler != null && handler.delegate.cancel(true)) {
                            // References are cleared only when the delegate accepted the outcome;
                            // a false return leaves tag, handler and job in place.
                            completer.tag = null;
                            completer.handler = null;
                            completer.job = null;
                        }
                    } else {
                        completer.cancelled = true;
                        DefaultCancelToken handler2 = completer.handler;
                        if (handler2 != null && handler2.delegate.setException(cause)) {
                            completer.tag = null;
                            completer.handler = null;
                            completer.job = null;
                        }
                    }
                } else {
                    Object result = ((DeferredResult) this.arg2).await();
                    completer.cancelled = true;
                    DefaultCancelToken handler3 = completer.handler;
                    if (handler3 != null && handler3.delegate.set(result)) {
                        completer.tag = null;
                        completer.handler = null;
                        completer.job = null;
                    }
                }
                return UnitSingleton.INSTANCE;
            // Removes the pending runnable from the host's handler, so a post that has not yet run
            // will not fire.
            case 1:
                ((HandlerHost) this.arg1).handler.removeCallbacks((PendingRunnable) this.arg2);
                return UnitSingleton.INSTANCE;
            case 2:
                boolean booleanValue = ((Boolean) it).booleanValue();
                AnimatorHolder holder = (AnimatorHolder) this.arg2;
                RecyclerView recyclerView = (RecyclerView) this.arg1;
                // Before toggling, the current item animator is saved into holder. Passing false
                // sets it to null, and a later true restores it. Example: with animator A
                // installed, false saves A and detaches it; true then reinstalls A from holder.
                if (recyclerView.getItemAnimator() != null) {
                    if (!ObjectUtils.areEqual(recyclerView.getItemAnimator(), holder.animator)) {
                        holder.animator = recyclerView.getItemAnimator();
                    }
                }
                if (booleanValue) {
                    recyclerView.setItemAnimator((RecyclerView.ItemAnimator) holder.animator);
                } else {
                    recyclerView.setItemAnimator(null);
                }
                return UnitSingleton.INSTANCE;
            case 3:
                // Starts a drag on the view holder found for the given position, and does nothing
                // if none is found.
                int position = ((Number) it).intValue();
                RecyclerView recyclerView2 = (RecyclerView) this.arg1;
                RecyclerView.ViewHolder vh = recyclerView2.G(position);
                if (vh != null) {
                    TouchHelperState touchHelperState = (TouchHelperState) this.arg2;
                    TouchCallback touchCallback = touchHelperState.callback;
                    RecyclerView recyclerView3 = touchHelperState.recyclerView;
                    int absoluteMovementFlags = touchCallback.getMovementFlags(recyclerView3, vh);
                    WeakHashMap weakHashMap = ViewCompat.tagMap;
                    // Dragging is allowed only when one of bits 16 to 23 (mask 0xFF0000) of the
                    // absolute movement flags is set. The flags are converted with the
                    // RecyclerView's layout direction before the check.
                    if (((TouchCallback.convertToAbsoluteDirection(absoluteMovementFlags, recyclerView3.getLayoutDirection()) & 16711680) != 0 ? 1 : 0) == 0) {
                        Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                    } else if (vh.itemView.getParent() != touchHelperState.recyclerView) {
                        Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                    } else {
                        VelocityTracker velocityTracker = touchHelperState.velocityTracker;
                        if (velocityTracker != null) {
                            // Any previous tracker is recycled before a fresh one is obtained, and
                            // offsets reset to zero, so the new drag starts from clean motion
                            // state.
                            velocityTracker.recycle();
                        }
                        touchHelperState.velocityTracker = VelocityTracker.obtain();
                        touchHelperState.dX = 0.0f;
                        touchHelperState.dY = 0.0f;
                        touchHelperState.select(vh, 2);
                    }
                }
                return UnitSingleton.INSTANCE;
            // Failure handling: reports the error and closes the channel with it, then drains
            // every queued message until poll returns null or a CancelToken.
            case 4:
                Throwable th2 = (Throwable) it;
                CompletableTaskFactory completableTaskFactory = (CompletableTaskFactory) this.arg1;
                completableTaskFactory.handleError(th2);
                Channel channel = (Channel) ((NoteSyncHelper) this.arg2).third;
                channel.close(th2, false);
                while (true) {
                    Object wrapPid = channel.poll();
                    if (wrapPid instanceof CancelToken) {
                        wrapPid = null;
                    }
                    if (wrapPid == null) {
                        break;
                    }
                    ActorControl actorControl = (ActorControl) wrapPid;
                    if (actorControl instanceof HiddenControlChannel) {
                        StateMachineImpl stateMachineImpl = ((HiddenControlChannel) actorControl).dataStoreScopeContext;
                        // With no throwable, a CancellationException stating that the DataStore
                        // scope was cancelled is used instead. Every drained HiddenControlChannel
                        // is then completed exceptionally.
                        Throwable failure = th2 == null
                                ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                : th2;
                        StandaloneContinuation standaloneContinuation = new StandaloneContinuation(failure, false);
                        Object completion;
                        do {
                            completion = stateMachineImpl.tryComplete(stateMachineImpl.getState(), standaloneContinuation);
                            if (completion == CompatUtils.completingAlreadyState) {
                                break;
                            } else if (completion == CompatUtils.completingWaitingChildrenState) {
                                break;
                            }
                        } while (completion == CompatUtils.completingRetryState);
                    }
                }
                return UnitSingleton.INSTANCE;
            default:
                ((Consumer2) this.arg1).accept(((TaskFunction) this.arg2).apply(it));
                return UnitSingleton.INSTANCE;
        }
    }
}
