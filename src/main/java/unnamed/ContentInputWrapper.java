/*
 * Wraps an IME InputConnection and customizes one call per mode. Mode 0 is built around a
 * MultiModeHandler and turns committed keyboard content into a clip-based payload for a
 * ContentReceiverView. Mode 1 is built around a MultiLineEditTextWidget and fires the widget's
 * delete listener on a backspace at the very start. Each override switches on mode and casts
 * target to the matching type, so mode and target must come from the same constructor, and every
 * other case passes straight to the wrapped connection.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import com.jalbevio.materialchecklist.widget.MultiLineEditTextWidget;

public final class ContentInputWrapper extends InputConnectionWrapper {
    public final byte mode;
    public final Object target;

    /**
     * Mode 0 wrapper; false is the mutable flag, so setTarget cannot later swap the wrapped
     * connection.
     */
    public ContentInputWrapper(InputConnection inputConnection, MultiModeHandler multiModeHandler) {
        super(inputConnection, false);
        this.mode = (byte) 0;
        this.target = multiModeHandler;
    }

    /**
     * Mode 1 wrapper; true lets the wrapped connection be replaced through setTarget.
     */
    public ContentInputWrapper(MultiLineEditTextWidget multiLineEditTextWidget, EditorInputConnection inputConnection) {
        super(inputConnection, true);
        this.mode = (byte) 1;
        this.target = multiLineEditTextWidget;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        switch (this.mode) {
            case 0:
                MultiModeHandler multiModeHandler = (MultiModeHandler) this.target;
                // Wraps the content info in a MultiTypeHolder tagged 3 inside an AppStateHolder;
                // each later step reads the InputContentInfo back out of delegate.payload.
                AppStateHolder appStateHolder = inputContentInfo == null ? null : new AppStateHolder(new MultiTypeHolder(inputContentInfo, (byte) 3));
                ContentReceiverView view = (ContentReceiverView) multiModeHandler.target;
                Bundle bundle2;
                // Bit 1 of the flags asks for read permission on the content URI, so
                // requestPermission runs first; if it throws, the content goes to the wrapped
                // connection's commitContent instead.
                if ((i & 1) != 0) {
                    try {
                        ((InputContentInfo) ((MultiTypeHolder) appStateHolder.delegate).payload).requestPermission();
                    } catch (Exception e) {
                        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                        return super.commitContent(inputContentInfo, i, bundle);
                    }
                    // The extras are copied before the InputContentInfo is added, so the caller's
                    // Bundle stays unchanged; without the permission bit the original extras,
                    // possibly null, go through as they are.
                    bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
                    bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) ((MultiTypeHolder) appStateHolder.delegate).payload);
                } else {
                    bundle2 = bundle;
                }
                ClipData clipData = new ClipData(((InputContentInfo) ((MultiTypeHolder) appStateHolder.delegate).payload).getDescription(), new ClipData.Item(((InputContentInfo) ((MultiTypeHolder) appStateHolder.delegate).payload).getContentUri()));
                ContentInfoCompatBuilder builder;
                // On API 31 and later AppStateHolder builds the payload; older levels fill
                // ContentInfoCompatBuilderImpl's clip and source fields directly, both with source
                // 2.
                if (Build.VERSION.SDK_INT >= 31) {
                    builder = new AppStateHolder(clipData, 2);
                } else {
                    ContentInfoCompatBuilderImpl builderImpl = new ContentInfoCompatBuilderImpl();
                    builder = builderImpl;
                    builderImpl.clip = clipData;
                    builderImpl.source = 2;
                }
                builder.setLinkUri(((InputContentInfo) ((MultiTypeHolder) appStateHolder.delegate).payload).getLinkUri());
                builder.setExtras(bundle2);
                // Only a null result from u52.h returns true; any other result sends the original
                // arguments to the wrapped connection's commitContent.
                if (u52.h(view, builder.build()) == null) {
                    return true;
                }
                return super.commitContent(inputContentInfo, i, bundle);
            default:
                return super.commitContent(inputContentInfo, i, bundle);
        }
    }

    @Override
    public final boolean sendKeyEvent(KeyEvent keyEvent) {
        switch (this.mode) {
            case 1:
                MultiLineEditTextWidget multiLineEditTextWidget = (MultiLineEditTextWidget) this.target;
                // Action 0 is ACTION_DOWN and code 67 is KEYCODE_DEL: a backspace press with the
                // caret at position 0 and no selection calls the delete listener, and the event is
                // forwarded either way.
                if (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 67 && multiLineEditTextWidget.getSelectionStart() == 0 && multiLineEditTextWidget.getSelectionEnd() == 0) {
                    DeleteKeyListener onDeleteKeyPressed = multiLineEditTextWidget.getOnDeleteKeyPressed();
                    if (onDeleteKeyPressed != null) {
                        onDeleteKeyPressed.onDeleteKeyPressed();
                    }
                }
                return super.sendKeyEvent(keyEvent);
            default:
                return super.sendKeyEvent(keyEvent);
        }
    }
}
