package unnamed

// Library internals that R8 merged into TypedFactory (SQLite open helper factory, Glide transcoder,
// disk cache, transition and descriptor opener, Gson object constructors, Firebase installations
// and Crashlytics settings, preference summary, package signatures, DataStore migrations).
// It also holds app code, createBackupRequest (wraps the backup screen and a picked uri in a
// request whose classes exist nowhere). Nothing in the app calls any of it; it is kept here,
// unchanged, out of the build (see the README's list of files left out of the build and the pom's
// Kotlin source list).

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.jalbevio.dnotes.BackupActivity
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import np.NPFog

/**
 * Shared implementation of several small callbacks. [variant] selects what
 * [construct] creates and what [toString] returns.
 */
class TypedFactoryLibraryInternals(@JvmField val variant: Byte) :
    ObjectFactory,
    BytesTranscoder,
    DescriptorOpener,
    PreferenceSummary,
    InstanceProvider,
    SuccessStep,
    DiskCacheStore,
    DrawableTransition,
    NewInstanceSupplier,
    OpenHelperFactory,
    TaskStep {

    constructor(config: ComponentConfig, registry: ComponentRegistry) : this(29)

    companion object {
        @JvmField
        var instance: TypedFactory? = null

        @JvmStatic
        fun createBackupRequest(activity: BackupActivity, uri: Uri): UriRequest {
            val source = UriSource()
            source.context = activity
            source.uri = uri
            return UriRequest(source)
        }
    }

    override fun create(configuration: OpenHelperConfig): SqlOpenHelper {
        return FrameworkOpenHelper(
            configuration.context as Context,
            configuration.name as String,
            configuration.callback as OpenHelperCallback,
            configuration.noBackupDirectory,
            configuration.allowDataLoss
        )
    }

    override fun getDataClass(): Class<*> = ParcelFileDescriptor::class.java

    override fun close(o: Any) {
        (o as ParcelFileDescriptor).close()
    }

    /**
     * Always a miss, and store writes nothing.
     */
    override fun lookup(key: CacheKey): File? = null

    override fun transition(o: Any, target: ImageTarget): Boolean {
        val drawable = o as Drawable
        val imageView: ImageView = target.view
        // A transparent placeholder keeps the transition two-layered when the view shows nothing
        // yet.
        val current: Drawable = imageView.drawable ?: ColorDrawable(0)
        val transition = TransitionDrawable(arrayOf(current, drawable))
        // With cross-fade off, the old drawable stays drawn while the new one fades in over 300
        // ms.
        transition.setCrossFadeEnabled(false)
        transition.startTransition(300)
        imageView.setImageDrawable(transition)
        // True tells the caller the view's drawable has already been set here.
        return true
    }

    override fun store(key: CacheKey, writer: CacheWriter) {}

    /**
     * Each call creates a new single-thread executor, so its tasks run one at a time in order.
     */
    override fun get(): Any = SerialExecutor(Executors.newSingleThreadExecutor(), 0.toByte())

    /**
     * Copies the bytes behind the decoder's data into a byte array resource.
     */
    override fun transcode(resource: ImageResource, options: DecodeOptions): ImageResource {
        val buffer = ((resource.get() as AnimatedDrawable).state.frameLoader as FrameLoader).decoder.data.asReadOnlyBuffer()
        val bufferRef = ImageHeaderCache.bufferRef
        // A backing array is reused only for a writable, array-backed buffer; otherwise the bytes
        // are copied.
        val swipe: SwipeConfig? = if (!buffer.isReadOnly && buffer.hasArray()) {
            SwipeConfig(buffer.arrayOffset(), buffer.limit(), buffer.array())
        } else null
        // Reuse the backing array only when it covers the whole buffer
        val bs: ByteArray = if (swipe != null && swipe.position == 0 && swipe.actionCode == (swipe.host as ByteArray).size) {
            buffer.array()
        } else {
            val buffer1 = buffer.asReadOnlyBuffer()
            val arr = ByteArray(buffer1.limit())
            // Copying starts at index 0 whatever the current position; a 1024-byte limit gives a
            // 1024-byte array.
            buffer1.position(0)
            buffer1.get(arr)
            arr
        }
        return ByteArrayResource(bs)
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        // Null or empty text shows a placeholder resource rather than a blank summary.
        if (TextUtils.isEmpty(editTextPreference.text)) {
            return editTextPreference.context.getString(NPFog.d(2142038823))
        }
        return editTextPreference.text
    }

    override fun supply(): Any = ArrayList<Any>()

    // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY
    override fun open(file: File): Any = ParcelFileDescriptor.open(file, 268435456)

    suspend fun createInstallationId(installations: InstallationsApi): InstallationIdentity {
        // A failed fetch falls back to an empty string, so the id is still returned without a
        // token and vice versa.
        val authToken = try {
            ((installations as InstallationsClient).fetchToken().await() as TokenResult).token
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
            ""
        }
        val installationId = try {
            (installations as InstallationsClient).fetchId().await() as String
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e)
            ""
        }
        return InstallationIdentity(installationId, authToken)
    }

    override fun onSuccess(o: Any?): TaskHandle {
        return TaskResults.completed(true)
    }

    // 64 is PackageManager.GET_SIGNATURES
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when the package is not installed.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    /**
     * Runs the migrations through [api], then every collected clean-up action.
     * All clean-ups run; the first failure is rethrown with later ones suppressed.
     */
    suspend fun runMigrations(migrations: List<*>, api: DataInitializer) {
        val cleanUps = ArrayList<suspend () -> Unit>()
        // The migration step fills cleanUps during the update; they run only after it returns.
        api.update(MigrationStep(migrations, cleanUps, null, 0.toByte()))
        var cleanUpFailure: Throwable? = null
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                // The local copy allows the smart cast; a var captured this way cannot be
                // smart-cast.
                val failure = cleanUpFailure
                if (failure == null) {
                    cleanUpFailure = e
                } else {
                    failure.addSuppressed(e)
                }
            }
        }
        cleanUpFailure?.let { throw it }
    }

    override fun toString(): String {
        return when (variant.toInt()) {
            3 -> "opencensus-trace-span-key"
            else -> super.toString()
        }
    }

    override fun construct(): Any {
        return when (variant.toInt()) {
            // Variant 0 gives a list, 1 a concurrent map, any other an insertion-ordered map.
            0 -> ArrayList<Any>()
            1 -> ConcurrentHashMap<Any, Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    override fun onComplete(task: TaskHandle): Any? {
        // Only a failed task is logged; the result is always null.
        if (!task.isSuccessful()) Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException())
        return null
    }
}
