/*
 * Holds a target object and a kind byte, and runs one of several library callbacks against that
 * target, such as a Crashlytics component hand-over, datatransport metrics cleanup and upload
 * scheduling, an HTTP batch upload, component creation, insets padding and a latch count-down.
 * onResult and execute pick their branch from kind, while every other method casts target straight
 * to the one type it needs. A kind or target that does not fit the method called fails with a
 * ClassCastException at call time. Neither field changes after construction.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorExternalInterceptorActivity;
import com.jalbevio.dnotes.TextViewerActivity;
import com.jalbevio.dnotes.model.DNote;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import np.NPFog;

/**
 * Moved out of MultiModeHandler: callbacks of the merged class that nothing in the app calls
 * (Crashlytics' native component, datatransport's request sending, metrics and upload scheduling,
 * Firebase component creation, a Play services task latch, a window-insets padding listener, a
 * cancel handler, an older PIN flag (InterceptorState) and two result callbacks). Not built
 * (listed in the README's list of files left out of the build and the pom's excludes).
 */
final class MultiModeHandlerLibraryInternals {
    /**
     * The object every method casts without checking; its runtime type has to match the method
     * called and, for onResult and execute, the kind.
     */
    public final Object target;
    /**
     * Read only by onResult (13 versus any other value) and execute (21 versus any other value).
     */
    public final byte kind;

    MultiModeHandlerLibraryInternals(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Logs only when tag FirebaseCrashlytics is loggable at level 3 (DEBUG). It then stores the
     * provider's value, cast to NativeComponentProxy, in the proxy's availableComponent.
     */
    @Override
    public void onComponentAvailable(ValueProvider provider) {
        NativeComponentProxy proxy = (NativeComponentProxy) target;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.availableComponent.set((NativeComponentProxy) provider.get());
    }

    @Override
    public void onResult(Object obj) {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 13: {
                SelectionState selectionState = (SelectionState) o;
                ((Map) obj).getClass();
                // The map argument is only null-checked by the getClass call above; none of its
                // entries are read, and the selection is always reset to DefaultSelection.EMPTY.
                selectionState.selection = DefaultSelection.EMPTY;
                return;
            }
            default: {
                PendingRequest pendingRequest = (PendingRequest) o;
                Boolean bool = (Boolean) obj;
                // getClass throws NullPointerException on a null result before any callback runs,
                // so a null Boolean never reaches the transformer.
                bool.getClass();
                Transformer transformer = pendingRequest.callback;
                if (transformer != null) {
                    transformer.transform(bool);
                }
                // Both references are cleared after delivery, so a later result for the same
                // pending request finds no callback to call.
                pendingRequest.callback = null;
                pendingRequest.request = null;
                return;
            }
        }
    }

    @Override
    public Object execute() {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 21: {
                MetricsTask task = (MetricsTask) o;
                EventStore eventStore = (EventStore) task.store;
                SQLiteDatabase database = eventStore.getDatabase();
                // Deleting the dropped-event rows and stamping the upload time share one
                // transaction. If either statement throws, setTransactionSuccessful is skipped and
                // endTransaction in finally rolls both back.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock value is joined into the SQL text as a number; a clock time of
                    // 5000 gives "UPDATE global_log_event_state SET last_metrics_upload_ms=5000".
                    String str = "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime();
                    database.compileStatement(str).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                NoteSyncHelper helper = (NoteSyncHelper) o;
                // Schedules every EventContext that the store's transaction returns, passing 1 and
                // false to the scheduler for each; an empty result schedules nothing.
                for (EventContext eventContext : (Iterable<EventContext>) ((EventStore) helper.second).inTransaction(new TagDispatcher((byte) 12))) {
                    ((RequestContext) helper.scheduler).schedule(eventContext, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * The only state change is setting flagged on the InterceptorState target.
     */
    @Override
    public void setFlag(String str) {
        InterceptorState state = (InterceptorState) target;
        final int i = EditorExternalInterceptorActivity.INITIAL_RESULT_CODE;
        state.flagged = true;
    }

    /**
     * POSTs the batched request body as gzip-compressed JSON and maps the outcome to a
     * BackendResponse of status, redirect URL and wait milliseconds. A failed connect or unknown
     * host while writing gives 500, and an encoding or other write I/O failure gives 400. A 301,
     * 302 or 307 returns the Location URL, other non-200 codes return bare, and a 200 body is
     * parsed for its wait value. An IOException from getResponseCode or reading the body reaches
     * the caller.
     */
    public BackendResponse sendRequest(RequestContext request) throws IOException {
        TransportBackend backend = (TransportBackend) target;
        URL url = (URL) request.url;
        if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
            Log.i("TRuntime.CctTransportBackend", String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Allows 30 s to connect and 130 s for each read.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(130000);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here, so the 301/302/307 branch below can hand the Location
        // back to the caller.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/" + "3.1.9" + " android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Closing the gzip stream writes its trailer before the response code is requested below,
        // so the server receives a complete compressed body.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            MultiTypeHolder multiTypeHolder = backend.encoder;
            BatchedRequest body = (BatchedRequest) request.body;
            // The writer sits on the gzip stream, so the JSON is compressed as it is written. The
            // flush on jsonWriter pushes buffered text through before the streams close.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            EncoderConfig encoderConfig = (EncoderConfig) multiTypeHolder.value;
            JsonEncoderContext encoderContext = new JsonEncoderContext(bufferedWriter, encoderConfig.objectEncoders,
                    encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
            encoderContext.add(body);
            encoderContext.finish();
            encoderContext.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            // These two IOException subtypes are caught before the broader IOException clause, so
            // an unreachable host yields 500 and not 400.
            CompatUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e2) {
            CompatUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new BackendResponse(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
            Log.i("TRuntime.CctTransportBackend", String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        CompatUtils.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        CompatUtils.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            // new URL throws MalformedURLException, an IOException, when the Location header is
            // missing or malformed.
            return new BackendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            // Any other code, such as 404 or 503, comes back with no URL and a wait of 0.
            return new BackendResponse(responseCode, null, 0L);
        }
        // The body is decompressed only when the response's Content-Encoding is exactly gzip;
        // otherwise the raw stream is parsed.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            // The waitMillis parsed from the 200 body is the only part of it passed back to the
            // caller.
            long waitMillis = UploadResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).waitMillis;
            return new BackendResponse(responseCode, null, waitMillis);
        }
    }

    /**
     * Builds a HeartbeatService from the lookup's Context, the AppInstance persistence key, the
     * set registered under CoroutineExceptionKey, a provider of UserAgentSource and the Executor
     * qualified by the key held in target.
     */
    @Override
    public Object createComponent(ComponentLookup lookup) {
        QualifiedKey executorKey = (QualifiedKey) target;
        return new HeartbeatService((Context) lookup.get(Context.class), ((AppInstance) lookup.get(AppInstance.class)).getPersistenceKey(), lookup.setOf(QualifiedKey.of(CoroutineExceptionKey.class)), lookup.providerOf(UserAgentSource.class), (Executor) lookup.getQualified(executorKey));
    }

    @Override
    public void onCancel() {
        ((CancelHandler) target).cancel();
    }

    /**
     * Pads the view by the bar insets plus the base padding, using the larger of the bar and IME
     * bottom insets. Example: base bottom 16, bar bottom 48 and IME bottom 300 give a bottom
     * padding of 316. It returns CONSUMED, not the incoming snapshot.
     */
    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // Needs at least four entries, read as left, top, right and bottom base padding.
        int[] basePadding = (int[]) target;
        view.getClass();
        InsetsImpl impl = insets.impl;
        // 135: system bars and display cutout; 8: IME
        InsetValues barInsets = impl.getInsets(135);
        barInsets.getClass();
        InsetValues imeInsets = impl.getInsets(8);
        imeInsets.getClass();
        view.setPadding(barInsets.left + basePadding[0], barInsets.top + basePadding[1], barInsets.right + basePadding[2], Math.max(barInsets.bottom, imeInsets.bottom) + basePadding[3]);
        return InsetsSnapshot.CONSUMED;
    }

    /**
     * Counts the latch down by one for each completed task, so a thread waiting on it resumes once
     * the count reaches zero.
     */
    @Override
    public Object onComplete(PendingTask task) {
        ((CountDownLatch) target).countDown();
        return null;
    }
}
