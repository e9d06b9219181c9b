/*
 * An image-load target that asks for the image at its original size. When the bitmap arrives it
 * keeps it and posts itself to a Handler as message 1, so the handler can read resource. Only
 * onResourceReady, onLoadCleared, getSize and the request accessors do anything; the other
 * lifecycle callbacks are empty.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class HandlerBitmapTarget implements LifecycleListener
{
    public final Handler handler;
    public final int width;
    /**
     * Passed to sendMessageAtTime, so it is an absolute SystemClock.uptimeMillis() time, not a
     * relative delay.
     */
    public final long delay;
    public Bitmap resource;
    public Disposable request;
    
    public HandlerBitmapTarget(final Handler handler, final int width, final long delay) {
        // Checks the MIN_VALUE size that getSize reports, which the failure text names
        // Target#SIZE_ORIGINAL.
        if (!ButtonStyler.isValidSize(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            Preconditions.fail("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
            throw null;
        }
        this.handler = handler;
        this.width = width;
        this.delay = delay;
    }
    
    @Override
    public final void onLoadStarted(final Drawable drawable) {
    }
    
    @Override
    public final void onStart() {
    }
    
    @Override
    public final void removeCallback(final SizeCallback sizeCallback) {
    }
    
    // Keeps the bitmap and posts this target to the handler at the given uptime.
    @Override
    public final void onResourceReady(final Object resource, final TransitionInfo transition) {
        this.resource = (Bitmap)resource;
        final Handler handler = this.handler;
        // The message object is this target. The handler must read resource before onLoadCleared
        // sets it to null.
        handler.sendMessageAtTime(handler.obtainMessage(1, (Object)this), this.delay);
    }
    
    @Override
    public final void getSize(final SizeCallback sizeCallback) {
        // Reports MIN_VALUE for both sides, the original-size marker checked in the constructor.
        sizeCallback.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
    
    @Override
    public final void setRequest(final Disposable request) {
        this.request = request;
    }
    
    @Override
    public final void onLoadFailed(final Drawable drawable) {
    }
    
    @Override
    public final Disposable getRequest() {
        return this.request;
    }
    
    @Override
    public final void onLoadCleared(final Drawable drawable) {
        // Drops the reference to the cleared bitmap, so a later read of resource gets null.
        this.resource = null;
    }
    
    @Override
    public final void onStop() {
    }
    
    @Override
    public final void onDestroy() {
    }
}
