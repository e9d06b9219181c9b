/*
 * Two untyped slots, primary and secondary, are filled differently by each constructor, and every
 * method casts them to the types it expects, so a method only works on an instance built by the
 * matching constructor; any other pairing throws ClassCastException. The methods cover building a
 * request from a copied parameter set, rescheduling a preference sync, gzip-wrapping a stream
 * writer, a binder call for an auth token, and assembling a service runtime. They also cover focus
 * search over child views, reading and inserting a WorkManager preference, action mode callbacks,
 * routing analytics events, completing a purchases query, splitting and parsing a JWT, and card
 * padding. The only state a method carries between calls is what sits in the two slots, such as
 * the BoundFlags object reused by the focus checks.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.work.impl.WorkDatabase;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorExternalInterceptorActivity;
import com.jalbevio.dnotes.model.DNote;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.api.client.json.webtoken.JsonWebSignature$Header;
import com.google.api.client.json.webtoken.JsonWebToken$Payload;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import np.NPFog;

/**
 * Library internals that R8 merged into ShortcutPinHelper (AppCompat action mode, RecyclerView focus
 * search, WorkManager preferences, Google auth and JWT parsing, gzip content, Crashlytics analytics
 * messages, billing purchase queries, CardView padding). Nothing in the app calls them; moved here
 * unchanged and kept out of the build (see the README's list of files left out of the build and the pom's excludes).
 */
public final class ShortcutPinHelperLibraryInternals implements StreamWriter, RequestFactory, ValueProvider, PreferenceChangeListener, ServiceCall {
   /**
    * The secondary slot given by the ComponentHost constructor, shared by every instance built
    * that way.
    */
   public static final ItemState DEFAULT = new ItemState((byte)1);

   /**
    * The first object a method reads; its type depends on the constructor used.
    */
   private final Object primary;
   private final Object secondary;

   public ShortcutPinHelperLibraryInternals(Animation animation) {
      this.primary = animation;
      this.secondary = null;
   }

   /**
    * The BoundFlags stored here is rewritten on every call to findFocusableView and
    * isViewFocusable, so checks on one instance must not run at the same time.
    */
   public ShortcutPinHelperLibraryInternals(BoundsCallback layoutManager) {
      this.primary = layoutManager;
      BoundFlags layoutState = new BoundFlags();
      layoutState.flags = 0;
      this.secondary = layoutState;
   }

   /**
    * The order is reversed: value goes to secondary and context to primary.
    */
   public ShortcutPinHelperLibraryInternals(Object value, Object context) {
      this.secondary = value;
      this.primary = context;
   }

   // the flag only selects this overload, which stores the arguments in declaration order
   public ShortcutPinHelperLibraryInternals(Object first, Object second, boolean flag) {
      this.primary = first;
      this.secondary = second;
   }

   public ShortcutPinHelperLibraryInternals(ComponentHost host) {
      this.primary = host;
      this.secondary = DEFAULT;
   }

   /**
    * secondary becomes the class that parseJwt parses the payload into; the getClass call throws
    * NullPointerException at once on a null factory.
    */
   public ShortcutPinHelperLibraryInternals(JsonParserFactory jsonFactory) {
      this.secondary = JsonWebToken$Payload.class;
      jsonFactory.getClass();
      this.primary = jsonFactory;
   }

   @Override
   public ParamSet buildRequest(ParamValue value) {
      // The stored template is copied, so each request gets its own set with the secondary key set
      // to value and the template stays unchanged.
      ParamSet params = ((ParamSet)this.primary).copy();
      params.set((String)this.secondary, value);
      return params;
   }

   @Override
   public void updatePreference(Preference preference) {
      ((PreferenceGroup)this.primary).e0 = Integer.MAX_VALUE;
      PreferenceAdapter adapter = (PreferenceAdapter)this.secondary;
      Handler handler = adapter.handler;
      SyncRunnable runnable = adapter.syncRunnable;
      // Removing a pending run before posting means several updates in a row leave just one sync
      // queued.
      handler.removeCallbacks(runnable);
      handler.post(runnable);
   }

   @Override
   public void writeCompressed(OutputStream out) throws IOException {
      ContentEncoding encoding = (ContentEncoding)this.secondary;
      StreamWriter delegate = (StreamWriter)this.primary;
      encoding.getClass();
      WrappedOutputStream wrapped = new WrappedOutputStream(out);
      // Closing the gzip stream writes its trailer; the try-with-resources does this even when the
      // delegate throws, and without the close the output would be cut short.
      try (OutputStream deflater = new GZIPOutputStream(wrapped)) {
         delegate.writeCompressed(deflater);
      }
   }

   @Override
   public Object fetchAuthToken(IBinder binder) throws RemoteException, GoogleAuthException, IOException {
      int apiLevel = AuthConstants.apiLevel;
      AuthManagerService service;
      // A null binder leaves service null, and the getClass call below then throws
      // NullPointerException.
      if (binder == null) {
         service = null;
      } else {
         // A binder in the same process hands back its own implementation; any other binder is
         // wrapped in a proxy with the same descriptor.
         IInterface localInterface = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService");
         if (localInterface instanceof AuthManagerService) {
            service = (AuthManagerService)localInterface;
         } else {
            service = new InternalApi(binder, "com.google.android.auth.IAuthManagerService", (byte)2);
         }
      }

      String accountName = (String)this.primary;
      Bundle options = (Bundle)this.secondary;
      BaseBinderProxy iAuthManagerService = (InternalApi)service;
      iAuthManagerService.getClass();
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(iAuthManagerService.descriptor);
      data.writeString(accountName);
      ParcelHelper.writeParcelable(data, options);
      // The descriptor, account name and options bundle go out in that order, and the reply is
      // read back as a Bundle before the parcel is recycled.
      Parcel reply = iAuthManagerService.transact(data, 2);
      Bundle result = (Bundle)ParcelHelper.readParcelable(reply, Bundle.CREATOR);
      reply.recycle();
      // A null reply becomes an IOException; otherwise a true booleanResult returns null and a
      // false one throws GoogleAuthException carrying the "Error" string.
      if (result == null) {
         AuthHelper.logger.warn("Service call returned null.");
         throw new IOException("Service unavailable.");
      } else {
         String error = result.getString("Error");
         boolean success = result.getBoolean("booleanResult");
         if (success) {
            return null;
         } else {
            throw new GoogleAuthException(error);
         }
      }
   }

   @Override
   public Object get() {
      TimeSource clock = new TimeSource((byte)2);
      ItemState state = new ItemState((byte)28);
      // A new runtime is built on every call, using whatever the provider in primary returns at
      // that moment, cast to ProvidedService.
      Object receiver = ((ValueProvider)this.primary).get();
      ValueProvider provider = (ValueProvider) this.secondary;
      ProvidedService service = (ProvidedService) receiver;
      Defaults defaults = Defaults.shared;
      return new ServiceRuntime(clock, state, defaults, service, provider);
   }

   public void addAnimatorListener(ValueAnimator animator) {
      MultiFacetHandler adapter = new MultiFacetHandler((byte)18);
      animator.addListener((AnimatorCallbacks)this.secondary);
      ((ArrayList)this.primary).add(adapter);
   }

   /**
    * Returns the first child matching preferFirstchild, or failing that the last child matching
    * preferLastChild; a zero for either flag argument skips that test.
    */
   public View findFocusableView(int start, int end, int preferFirstchild, int preferLastChild) {
      BoundFlags helper = (BoundFlags)this.secondary;
      BoundsCallback helper2 = (BoundsCallback)this.primary;
      int fromIndex = helper2.getAnchorIndex();
      int toIndex = helper2.getChildCount();
      int diff;
      // The loop runs from start toward end and never visits end itself: start 3 and end 0 visit
      // 3, 2 and 1, and start equal to end visits nothing and returns null.
      if (end > start) {
         diff = 1;
      } else {
         diff = -1;
      }

      View firstMatch = null;

      for (; start != end; start += diff) {
         View item = helper2.getViewAt(start);
         int position = helper2.getViewIndex(item);
         int composite = helper2.getViewPosition(item);
         helper.start = fromIndex;
         helper.end = toIndex;
         helper.childStart = position;
         helper.childEnd = composite;
         if (preferFirstchild != 0) {
            helper.flags = preferFirstchild;
            if (helper.matches()) {
               return item;
            }
         }
         if (preferLastChild != 0) {
            helper.flags = preferLastChild;
            if (helper.matches()) {
               // Each later match overwrites this one, so if children 0 and 2 both match only
               // preferLastChild, child 2 is returned.
               firstMatch = item;
            }
         }
      }

      return firstMatch;
   }

   public Long getLongPreference(String key) {
      WorkDatabase database = (WorkDatabase) this.primary;
      WorkQuery statement = WorkQuery.create("SELECT long_value FROM Preference where `key`=?", 1);
      // The key is bound to the only parameter; a missing row or a null long_value both return
      // null.
      statement.bindString(key, 1);
      database.b();
      Cursor result = database.n(statement);

      Long toReturn;
      try {
         if (result.moveToFirst() && !result.isNull(0)) {
            toReturn = result.getLong(0);
         } else {
            toReturn = null;
         }
      } finally {
         result.close();
         statement.release();
      }

      return toReturn;
   }

   public void insertInTransaction(PreferenceEntry entity) {
      WorkDatabase database = (WorkDatabase) this.primary;
      database.b();
      database.c();

      try {
         ((EntityInserter)this.secondary).insert(entity);
         // p() is reached only when insert returns normally, while k() in the finally runs on both
         // paths.
         database.p();
      } finally {
         database.k();
      }

   }

   public boolean isViewFocusable(View view) {
      BoundFlags layoutState = (BoundFlags) this.secondary;
      BoundsCallback callback = (BoundsCallback) this.primary;
      int anchorIndex = callback.getAnchorIndex();
      int indexChildCount = callback.getChildCount();
      int childStart = callback.getViewIndex(view);
      int childEnd = callback.getViewPosition(view);
      layoutState.start = anchorIndex;
      layoutState.end = indexChildCount;
      layoutState.childStart = childStart;
      layoutState.childEnd = childEnd;
      // This is the same test as one step of findFocusableView, but with fixed flags and for a
      // single view.
      layoutState.flags = 24579;
      return layoutState.matches();
   }

   public void onActionModeDestroyed(SupportActionMode record) {
      NoteSyncHelper wrapper = (NoteSyncHelper) this.primary;
      ((ActionMode.Callback) wrapper.first).onDestroyActionMode(wrapper.getOrCreateRecord(record));
      ContextHolder holder = (ContextHolder) this.secondary;
      if (holder.actionModePopup != null) {
         // A popup that was waiting to show has its pending runnable removed, so it does not show
         // after the mode ends.
         holder.window.getDecorView().removeCallbacks(holder.showPopupRunnable);
      }

      if (holder.actionModeView != null) {
         PropertyAnimator animator = holder.fadeAnimation;
         if (animator != null) {
            // Any fade still running is cancelled before the new fade to alpha 0 starts, so two
            // animations never drive the same view.
            animator.cancel();
         }

         animator = ViewSupport.animate(holder.actionModeView);
         animator.alpha(0.0F);
         holder.fadeAnimation = animator;
         animator.setListener(new FadeListener(this, (byte)2));
      }

      // actionMode is cleared before refreshState runs, so the refresh sees no active mode.
      holder.actionMode = null;
      ViewGroup subDecor = holder.subDecor;
      WeakHashMap registry = ViewSupport.registry;
      ViewUpdates.refresh(subDecor);
      holder.refreshState();
   }

   public void onAnalyticsMessage(int messageCode, Bundle bundle) {
      Locale locale = Locale.US;
      String message = "Analytics listener received message. ID: " + messageCode + ", Extras: " + bundle;
      // Level 2 is Log.VERBOSE; the message string is built even when it is not logged.
      if (Log.isLoggable("FirebaseCrashlytics", 2)) {
         Log.v("FirebaseCrashlytics", message, null);
      }

      String name = bundle.getString("name");
      // Bundles without a "name" are dropped, and a missing "params" bundle is replaced by an
      // empty one.
      if (name != null) {
         Bundle params = bundle.getBundle("params");
         if (params == null) {
            params = new Bundle();
         }

         EventReceiver receiver;
         // Params whose "_o" equals "clx" go to the primary receiver and all others to the
         // secondary; a null receiver drops the event.
         if ("clx".equals(params.getString("_o"))) {
            receiver = (RequestContext) this.primary;
         } else {
            receiver = (SearchHost) this.secondary;
         }

         if (receiver != null) {
            receiver.receive(params, name);
         }

      }
   }

   public boolean onActionModePrepared(SupportActionMode mode, Menu menu) {
      ViewGroup subDecor = ((ContextHolder) this.secondary).subDecor;
      WeakHashMap registry = ViewSupport.registry;
      ViewUpdates.refresh(subDecor);
      NoteSyncHelper wrapper = (NoteSyncHelper) this.primary;
      ActionMode.Callback callback = (ActionMode.Callback) wrapper.first;
      WrappedActionMode wrappedMode = wrapper.getOrCreateRecord(mode);
      OverrideMap map = (OverrideMap) wrapper.fourth;
      // The wrapped menu is cached per menu, so repeated prepares reuse the same wrapper.
      Menu m = (Menu) map.get(menu);
      if (m == null) {
         m = new WrappedMenu((Context) wrapper.second, (MenuImpl) menu);
         map.put(menu, m);
      }

      boolean result = callback.onPrepareActionMode(wrappedMode, m);
      return result;
   }

   public void onPurchasesUpdated(BillingResponse result, List purchases) {
      AwaitContinuation continuation = (AwaitContinuation) this.secondary;
      result.getClass();
      purchases.getClass();
      int responseCode = result.responseCode;
      // Only response code 0 takes the success path; any other code resumes the continuation with
      // a CancelledFailure.
      if (responseCode == 0) {
         DispatchAction action = ((BillingManager2) this.primary).updateTarget;
         if (action != null) {
            TaskScope scope = (TaskScope) action.target;
            BillingManager billing = (BillingManager) action.payload;
            if (!((Object) purchases instanceof CancelledFailure)) {
               CoroutineLauncher.launch(scope, null, new PurchasesUpdateAction(billing, (List) purchases, null, (byte)0), 3);
            }

            Throwable error = ResultUtils.exceptionOrNull(purchases);
            if (error != null) {
               Logger2.error("dj", "Unable to update purchases", error);
            }
         }

         // Resuming only while the continuation is active keeps a late second callback from
         // resuming it twice.
         if (continuation.currentState() instanceof ActiveState) {
            continuation.resume(purchases);
         }
      } else {
         IllegalStateException failure = new IllegalStateException(HashUtils.concat("Could not query purchases with response code: ", responseCode));
         if (continuation.currentState() instanceof ActiveState) {
            continuation.resume(new CancelledFailure(failure));
         }
      }

   }

   public NoteSyncHelper parseJwt(String value) {
      JsonParserFactory factory = (JsonParserFactory) this.primary;
      // 46 is the character '.', so a token such as "h.p.s" splits into header "h", payload "p"
      // and signature "s".
      int index = value.indexOf(46);
      Checks.checkArgument(index != -1);
      byte[] headerBytes = Base64Codec.decode(value.substring(0, index));
      int payloadStart = index + 1;
      int secondIndex = value.indexOf(46, payloadStart);
      Checks.checkArgument(secondIndex != -1);
      int signatureStart = secondIndex + 1;
      // A third dot is rejected, so exactly two dots must be present; with "h.p.s", index is 1,
      // secondIndex is 3 and the signature starts at 4.
      Checks.checkArgument(value.indexOf(46, signatureStart) == -1);
      byte[] payloadBytes = Base64Codec.decode(value.substring(payloadStart, secondIndex));
      byte[] signatureBytes = Base64Codec.decode(value.substring(signatureStart));
      // The signing material is the header and payload as they appear in the token ("h.p"),
      // encoded as UTF-8, not the decoded JSON.
      String encodedSigningMaterial = value.substring(0, secondIndex);
      String charsetName = StringEncoding.defaultName;
      Charset charset = StandardCharsets.UTF_8;
      byte[] signingMaterial = encodedSigningMaterial.getBytes(charset);
      ByteArrayInputStream headerStream = new ByteArrayInputStream(headerBytes);
      factory.getClass();
      DefaultJsonFactory jsonFactory = (DefaultJsonFactory) factory;
      InputStreamReader contentReader = new InputStreamReader(headerStream, charset);
      JsonWebSignature$Header header = (JsonWebSignature$Header) new JsonStreamParser(jsonFactory, new JsonStreamReader(contentReader))
              .parseAs(JsonWebSignature$Header.class);
      // A header without an algorithm is rejected before the payload is parsed.
      Checks.checkArgument(header.getAlgorithm() != null);
      ByteArrayInputStream content = new ByteArrayInputStream(payloadBytes);
      Class payloadClazz = (Class) this.secondary;
      InputStreamReader contentReader2 = new InputStreamReader(content, charset);
      JsonWebToken$Payload payload = (JsonWebToken$Payload) new JsonStreamParser(jsonFactory, new JsonStreamReader(contentReader2)).parseAs(payloadClazz);
      return new NoteSyncHelper(header, payload, signatureBytes, signingMaterial);
   }

   public void setCardPadding(int left, int top, int right, int bottom) {
      CardView card = (CardView) this.secondary;
      card.p.set(left, top, right, bottom);
      Rect padding = card.o;
      // The requested padding is stored, then added to the card's inset rect before the call; left
      // 8 with an inset left of 4 passes 12.
      CardView.a(card, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom);
   }
}
