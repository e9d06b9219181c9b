/*
 * Relays each boolean change to the owner's Handler as message 1 carrying the boxed value, to be
 * handled on that Handler's looper.
 */
package unnamed;

import android.os.Handler;

public final class HandlerBooleanSink implements BooleanListener {

    public final HandlerOwner owner;

    public HandlerBooleanSink(HandlerOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(boolean value) {
        Handler handler = owner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(value)));
    }
}
