/*
 * Wraps one target object and serves many unrelated roles, each method casting target to the type
 * its role needs. The kind byte and the chosen constructor decide what target holds: the byte
 * constructor builds protobuf message-info sets, datastore message schemas, a view holder helper
 * or a sparse array, while other constructors wrap a TextView, a resolution fragment or a proto
 * writer. The remaining methods read bytes from an InputStream target, drive menu popups, action
 * bar icons, drawers, dialog sub sections and bottom sheet insets, or construct objects for gson.
 * A method called on a wrapper whose target has another type fails with ClassCastException, so
 * kind and target must be paired by the caller.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.materialchecklist.MaterialChecklist;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Moved out of ObjectHolder: the library roles of the merged class that nothing in the app calls
 * (protobuf and datastore schema factories and writers, Glide's header reader and fetchers, gson's
 * constructors, AppCompat's menu popups, drawer toggle delegate and action bar helpers, the bottom
 * sheet's inset callback, Play services connection results, material-dialogs sub sections, a
 * checklist index helper). Not built (listed in the README's list of files left out of the build and the pom's excludes).
 */
class ObjectHolderLibraryInternals {
    /**
     * Selects the role: the byte constructor switches on it, and construct() treats 16 as class
     * allocation and every other value as EnumMap creation.
     */
    public final byte kind;
    /**
     * Not final, but set only by the constructors here.
     */
    public Object target;

    /**
     * Stores the target and kind as given, with no check that they match.
     */
    ObjectHolderLibraryInternals(Object obj, byte b) {
        kind = b;
        target = obj;
    }

    /**
     * Kinds 1, 2 and 23 are handled by the switch; every other kind falls through to building a
     * datastore MessageSchema.
     */
    ObjectHolderLibraryInternals(byte b) {
        kind = b;
        switch (kind) {
            case 1: {
                // Starts as the fallback so the set still has a second factory when the reflective
                // lookup below fails.
                MessageInfo descriptorFactory = fallbackFactory;
                try {
                    // Any failure of the lookup or the invocation is caught, and both paths build
                    // the same two-element array, differing only in the second factory.
                    descriptorFactory = (MessageInfo) (Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")).getDeclaredMethod("getInstance", new Class[0]).invoke(null, (Object[]) null);
                    target = new MessageInfoSet(new MessageInfo[] { ByteTagFactoryAlt.INSTANCE, descriptorFactory });
                    Charset charset = CharsetConstants.CHARSET;
                    return;
                } catch (Exception exception) {
                    target = new MessageInfoSet(new MessageInfo[] { ByteTagFactoryAlt.INSTANCE, descriptorFactory });
                    Charset charset = CharsetConstants.CHARSET;
                    return;
                }
            }
            case 2: {
                target = new ViewHolderHelper(this);
                return;
            }
            case 23: {
                target = new SparseArray();
                return;
            }
        }

        // Default second factory, kept when the datastore descriptor factory cannot be loaded
        // reflectively.
        MessageInfoB descriptorFactory = primaryFactory;
        try {
            descriptorFactory = (MessageInfoB) (Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, (Object[]) null));
            MessageSchema protobufSchema = new MessageSchema();
            protobufSchema.factories = new MessageInfoB[] { ByteTagFactory.INSTANCE, descriptorFactory };
            Charset charset = CharsetConstantsAlt.CHARSET;
            target = protobufSchema;
            return;
        } catch (Exception exception) {
            MessageSchema protobufSchema;
            protobufSchema = new MessageSchema();
            protobufSchema.factories = new MessageInfoB[] { ByteTagFactory.INSTANCE, descriptorFactory };
            Charset charset = CharsetConstantsAlt.CHARSET;
            target = protobufSchema;
        }
    }

    /**
     * Static fields are initialized when the class loads, before any instance exists, so the byte
     * constructor sees them even though they are declared after it.
     */
    public static final ByteTagFactory primaryFactory = new ByteTagFactory((byte) (1));
    public static final ByteTagFactoryAlt fallbackFactory = new ByteTagFactoryAlt((byte) (1));

    ObjectHolderLibraryInternals(TextView textView) {
        kind = (byte) 27;
        target = new TextViewHelper(textView);
    }

    ObjectHolderLibraryInternals(ResolutionFragment resolutionFragment) {
        kind = (byte) 9;
        Objects.requireNonNull(resolutionFragment);
        target = resolutionFragment;
    }

    /**
     * Links the writer back to this wrapper, so writeGroup can hand nested messages to their
     * schema through writer.wrapper.
     */
    ObjectHolderLibraryInternals(ProtoWriter writer) {
        kind = (byte) 14;
        Charset charset = CharsetConstantsAlt.CHARSET;
        target = writer;
        writer.wrapper = this;
    }

    /**
     * Always returns null.
     */
    public NodeInfo getTab(int index) {
        NodeInfo result = null;
        return result;
    }

    /**
     * Always returns null.
     */
    public NodeInfo getOverflowTab(int index) {
        NodeInfo result = null;
        return result;
    }

    /**
     * Walks the checklist backward and returns the index of the last item that is a ChecklistItem3
     * or a ChecklistEntry. With five items where only indexes 1 and 3 match, previous() yields 4
     * (no match) and then 3, and nextIndex() after that call is 3. An empty list or one without a
     * match gives -1, clamped to 0.
     */
    public int findLastCheckedIndex() {
        int index = -1;

        List checklist = (List) MaterialChecklist.a(((ChecklistHost) target).checklist);
        {
            // The update expression has no effect; the loop ends only through the breaks.
            for (ListIterator iterator = checklist.listIterator(checklist.size()); ; iterator.hasPrevious()) {
                if (iterator.hasPrevious()) {
                    Ticker ticker = (Ticker) iterator.previous();
                    // Throws NullPointerException on a null element before the type test.
                    ticker.getClass();
                    boolean matches = (ticker instanceof ChecklistItem3) || (ticker instanceof ChecklistEntry);
                    if (!matches) {
                        continue;
                    }
                    index = iterator.nextIndex();
                    break;
                }
                else {
                    break;
                }
            }
        }

        if (index < 0) {
            index = 0;
        }

        return index;
    }

    public void writeBytes(int fieldNumber, ByteString byteString) throws IOException {
        ((ProtoWriter)target).writeBytes(fieldNumber, byteString);
    }

    /**
     * Wire types 3 and 4 are protobuf's start-group and end-group tags, so the nested message is
     * written between two tags with the same field number.
     */
    public void writeGroup(int fieldNumber, Object message, SchemaWriter schema) throws IOException {
        ProtoWriter protoWriter = (ProtoWriter)target;
        androidx.datastore.preferences.protobuf.a protobufMessage = (androidx.datastore.preferences.protobuf.a)message;

        protoWriter.writeTag(fieldNumber, 3);
        schema.writeTo(protobufMessage, protoWriter.wrapper);
        protoWriter.writeTag(fieldNumber, 4);
    }

    @Override
    public void onConnectionResult(ConnectionResult connectionResult) {
        // When the check on connectionResult passes, the fragment requests the service with its
        // own scopes; otherwise the result goes to connectionFailedListener, if one is set.
        if (connectionResult.F()) {
            ResolutionFragment resolutionFragment = (ResolutionFragment) target;
            resolutionFragment.requestService(null, resolutionFragment.getScopes());
        }
        else {
            ResolutionFragment resolutionFragment = (ResolutionFragment) target;
            ResolutionListener resolutionListener = resolutionFragment.connectionFailedListener;
            if (resolutionListener != null) {
                resolutionListener.onConnectionFailed(connectionResult);
            }
        }
    }

    @Override
    public void onBackStackChanged(MenuBuilder menu, boolean dummy) {
        // For a submenu the whole menu tree is closed from its root before the callback is told.
        if (menu instanceof KeyEventInfo) {
            ((KeyEventInfo)menu).parentMenu.getRootMenu().close(false);
        }
        NavigationCallback navigationCallback = ((ActionMenuHost)target).callback;
        if (navigationCallback != null) {
            navigationCallback.onBackStackChanged(menu, dummy);
        }
    }

    @Override
    public boolean tryCloseDrawer(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) target;
        if (DrawerLayout.n(view) && drawerLayout.i(view) != 2) {
            drawerLayout.d(view);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void setIconDrawable(Drawable drawable, int resId) {
        ContextHolder contextHolder = (ContextHolder) target;
        // Called first because actionBar is read right after; if it is still null, nothing is set.
        contextHolder.ensureActionBar();
        CategoryUtils categoryUtils = contextHolder.actionBar;
        if (categoryUtils != null) {
            categoryUtils.setUpIndicator(drawable);
            categoryUtils.setUpDescription(resId);
        }
    }

    @Override
    public boolean shouldHandleOption(ItemContainer container, OptionItem optionItem, int index) {
        // True only for an index other than -1, a positive count and an optionItem that is
        // non-null and an OptionItem; index -1 always gives false.
        if (index != -1) {
            if (((LocaleRegistry) target).count > 0 && (optionItem instanceof OptionItem)) {
                optionItem.getClass();
                return true;
            } else if (optionItem instanceof OptionItem) {
                optionItem.getClass();
            }
        }

        return false;
    }

    @Override
    public void onEnter(int dummy) {
        // Do nothing
    }

    @Override
    public void cancelPending(MenuBuilder menu, MenuItem dummy) {
        ((CascadingPopup) target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public Object get() {
        Context context = (Context) ((AppStateHolder) target).delegate;
        ColorResolver colorResolver = new ColorResolver((byte) 2);
        ItemState stateResolver = new ItemState((byte) 28);
        return new ThemedAttributes(context, colorResolver, stateResolver, (byte) 10);
    }

    @Override
    public short readByte() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        try {
            int value = ((InputStream)target).read();
            if (value == -1) {
                throw new DefaultImageHeaderParser$Reader$EndOfFileException();
            }
            else {
                return (short) value;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean isNavigationVisible() {
        ContextHolder contextHolder = (ContextHolder) target;
        contextHolder.ensureActionBar();
        CategoryUtils categoryUtils = contextHolder.actionBar;
        // False when there is no action bar; otherwise tests the bit with value 4 in its display
        // options.
        return categoryUtils != null && (categoryUtils.getDisplayOptions() & 4) != 0;
    }

    @Override
    public Object buildSnapshot() {
        SelectionTracker selectionTracker = (SelectionTracker) target;
        // Passes the tracker's four executors, two listeners and request context to LoadJob in
        // this order.
        return new LoadJob((WorkExecutor) selectionTracker.diskExecutor, (WorkExecutor) selectionTracker.sourceExecutor, (WorkExecutor) selectionTracker.unlimitedExecutor, (WorkExecutor) selectionTracker.animationExecutor, (JobListener) selectionTracker.jobListener, (JobListener) selectionTracker.resourceListener, (RequestContext) selectionTracker.requestContext);
    }

    @Override
    public void scheduleTransition(MenuBuilder menu, MenuItemImpl menuItem) {
        CascadingPopup popup = (CascadingPopup) target;
        Handler handler = popup.handler;
        // A null token removes every pending callback and message on the handler, not only those
        // for this menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList popupInfos = popup.popupInfos;
        int size = popupInfos.size();
        int i = 0;
        for (; i < size; i++) {
            if (menu == ((PopupInfo)popupInfos.get(i)).menu) {
                break;
            }
        }
        // A menu not among the open popups schedules nothing.
        if (i == size) {
            return;
        }
        // The runnable gets the popup after the matching one, or null when the match is the last;
        // with three popups and a match at index 2 it gets null. Posting with the menu as token
        // lets cancelPending remove it, and it runs 200 ms later.
        handler.postAtTime(new HoverRunnable(this, i + 1 < popup.popupInfos.size() ? (PopupInfo)popup.popupInfos.get(i + 1) : null, menuItem, menu, (byte) 0), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public Drawable getNavigationIcon() {
        Context context = ((ContextHolder) target).getThemedContext();
        TypedArray a = context.obtainStyledAttributes(null, new int[] {R.attr.homeAsUpIndicator});

        Drawable drawable;
        // A resource id is preferred and loaded through DrawableLoader; otherwise getDrawable(0)
        // is used, which gives null when the attribute has no value. The array is recycled on both
        // paths before returning.
        if (a.hasValue(0)) {
            int iconResId = a.getResourceId(0, 0);
            if (iconResId != 0) {
                drawable = DrawableLoader.load(context, iconResId);
                a.recycle();
                return drawable;
            }
        }

        drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    @Override
    public ResourceFetcher load(AssetManager assetManager, String path) {
        return new AssetFileFetcher(assetManager, path, (byte) 1);
    }

    @Override
    public void setIconResource(int resId) {
        ContextHolder contextHolder = (ContextHolder) target;
        contextHolder.ensureActionBar();
        CategoryUtils categoryUtils = contextHolder.actionBar;
        if (categoryUtils != null) {
            categoryUtils.setUpDescription(resId);
        }
    }

    @Override
    public int readUnsignedShort() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        // Big-endian: the first byte is the high one, so bytes 0x12 then 0x34 give 0x1234; either
        // read can throw EndOfFileException.
        int value = readByte() << 8;
        return readByte() | value;
    }

    @Override
    public void handleDialogAction(Dialog2 dialog) {
        SubSectionController controller = (SubSectionController) target;
        // Inside a sub section, back leaves it: the negative button gets the current section's
        // title, the in_sub flag is cleared, the section is reset to -1 and the view refreshed.
        // Outside one, the dialog is cancelled.
        if (controller.isInSubSection()) {
            int res = controller.getCurrentSection().titleRes;
            dialog.setActionButton(DialogAction.NEGATIVE, res);
            controller.state.putBoolean("in_sub", false);
            controller.setSection(-1);
            controller.refresh();
            return;
        }

        dialog.cancel();
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        // Keeps at most one edge callback on the behavior: the old one is removed, a new one is
        // built for these insets and added only if absent. The insets are returned unchanged.
        SheetDialog sheetDialog = (SheetDialog) target;

        SheetEdgeCallback edgeCallback = sheetDialog.edgeCallback;
        if (edgeCallback != null) {
            sheetDialog.behavior.U.remove(edgeCallback);
        }

        SheetEdgeCallback newEdgeCallback = new SheetEdgeCallback(sheetDialog.container, insets);
        sheetDialog.edgeCallback = newEdgeCallback;
        newEdgeCallback.setWindow(sheetDialog.getWindow());
        BottomSheetBehavior behavior = sheetDialog.behavior;
        SheetEdgeCallback currentCallback = sheetDialog.edgeCallback;
        ArrayList callbacks = behavior.U;
        if (!callbacks.contains(currentCallback)) {
            callbacks.add(currentCallback);
        }
        return insets;
    }

    @Override
    public int readFully(int length, byte[] buffer) throws DefaultImageHeaderParser$Reader$EndOfFileException {
        try {
            int offset = 0;
            int read;
            // read starts at 0 so the first pass adds nothing and only tests offset.
            for (read = 0;; read = ((InputStream)target).read(buffer, offset, length - offset)) {
                if (offset >= length) {
                    break;
                }
                if (read == -1) {
                    break;
                }
                offset += read;
            }
            if ((offset == 0) && (read == -1)) {
                throw new DefaultImageHeaderParser$Reader$EndOfFileException();
            }
            return offset;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Context getHostContext() {
        return ((ContextHolder)target).getThemedContext();
    }

    @Override
    public long skip(long n) {
        try {
            InputStream inputStream = (InputStream) target;
            if (n < 0) {
                return 0;
            }
            else {
                long remaining;
                long skipped;
                for (remaining = n, skipped = 0; remaining > 0; remaining -= skipped) {
                    skipped = inputStream.skip(remaining);
                    if (skipped <= 0) {
                        if (inputStream.read() == -1) {
                            break;
                        }
                        skipped = 1;
                    }
                }
                return n - remaining;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onExit(int dummy) {
        // Do nothing
    }

    @Override
    public Object construct() {
        Object constructedObject = null;
        switch (kind) {
            case 16:
                Class enclosingClass = (Class) target;
                try {
                    return InstanceAllocator.INSTANCE.newInstance(enclosingClass);
                } catch (Exception exception) {
                    throw new RuntimeException("Unable to create instance of " + enclosingClass + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", exception);
                }
            default:
                Type type = (Type) target;
                if ((type instanceof ParameterizedType)) {
                    Type typeArgument = ((ParameterizedType)type).getActualTypeArguments()[0];
                    if ((typeArgument instanceof Class)) {
                        constructedObject = new EnumMap((Class) typeArgument);
                    } else {
                        Logger2.reportInvalidType(type, "Invalid EnumMap type: ");
                    }
                } else {
                    Logger2.reportInvalidType(type, "Invalid EnumMap type: ");
                }

                return constructedObject;
        }
    }

    @Override
    public boolean dispatchBackPressed(MenuBuilder menu) {
        ActionMenuHost menuHost = (ActionMenuHost) target;
        // Only a submenu, never the host's own menu, is forwarded to the callback; the cast means
        // any other menu must be a KeyEventInfo.
        if (menu != menuHost.menu) {
            MenuItemImpl item = ((KeyEventInfo) menu).menuItem;
            NavigationCallback navigationCallback = menuHost.callback;
            if (navigationCallback != null) {
                return navigationCallback.dispatchBackPressed(menu);
            }
        }
        return false;
    }

    @Override
    public ModelLoader createFetcher(RequestContext requestContext) {
        // The fetcher reads from the target AssetManager; requestContext is not used.
        return new PresenterImpl((AssetManager) target, this, (byte) 0);
    }

    @Override
    public Object call2(CrashTask task) throws Exception {
        return ((Callable) target).call();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
        // the path end.
        throw (T) thrown;
    }
}
