/*
 * Wraps Google Drive file operations for the app, behind a sign-in step that must set up the Drive
 * client before any of them can succeed. A silent sign-in checks Play services, the last signed-in
 * account and both scopes, then builds the client in buildDriveService. When the silent sign-in
 * fails, signIn starts the interactive sign-in screen, and its outcome comes back through
 * signInSuccess or signInError to the callbacks that signIn stored. connect plugs in a ready
 * client instead. Each file operation is a suspend function returning a Result, so a missing
 * client or a Drive error comes back as a failure instead of being thrown.
 */
package unnamed

import android.app.Activity
import com.jalbevio.dnotes.DNApplication
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.FileContent
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import kotlinx.coroutines.coroutineScope
import kotlin.Result
import np.NPFog
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets

class GoogleDriveHelper(private val context: DNApplication) {
    private val scopes = listOf(
        "https://www.googleapis.com/auth/drive.file",
        "https://www.googleapis.com/auth/drive.appdata"
    )
    /**
     * The same Scope objects serve the granted-scope check and the sign-in request; their order
     * decides which scope is passed first to requestScopes.
     */
    private val scopeList = scopes.map { Scope(it) }
    private var signedIn = false
    /**
     * Null until buildDriveService or connect runs; every file operation dereferences it with !!,
     * so calling one earlier yields a failed Result holding a NullPointerException.
     */
    private var driveService: Drive? = null
    /**
     * No-op defaults until signIn replaces them; SignInSuccess and SignInError call whichever pair
     * was stored last.
     */
    private var signInCallback: SuccessCallback = object : SuccessCallback {
        override fun onSuccess() {
        }
    }
    private var signInErrorCallback: ErrorCallback = object : ErrorCallback {
        override fun onError(exception: Exception?) {
        }
    }



    private fun buildDriveService(account: GoogleSignInAccount) {
        val credentials = GoogleAccountCredential.usingOAuth2(
            context, scopes
        )
        credentials.selectedAccount = account.getAccount()
        // The credential given to the builder is then replaced by requestInitializer's result, so
        // against a non-default root URL requests carry no OAuth header.
        driveService = Drive.Builder(
            NetHttpTransport(), GsonFactory.getDefaultInstance(),
            credentials
        )
            .setRootUrl(driveRootUrl())
            .setHttpRequestInitializer(requestInitializer(credentials))
            .setApplicationName(context.getString(NPFog.d(2142038723)))
            .build()
        signedIn = true
        String.format(
            "Successfully signed into account:\nID: %s\nDisplay name: %s\nEmail address: %s",
            account.getId(), account.getDisplayName(), account.getEmail()
        )
        AppLog.log()
    }

    /**
     * runCatching turns each failed require, and anything thrown while building Drive, into
     * Result.failure; require reports an IllegalArgumentException carrying the message text.
     */
    private fun trySilentSignIn() = runCatching {
        require(
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        ) {
            AppLog.log()
            "Google play services is required"
        }

        val account = GoogleSignIn.getLastSignedInAccount(context)
        requireNotNull(account) { "Last signed in google account is required" }

        // Both Drive scopes must have been granted; an account holding only drive.file fails this
        // check.
        val accountScopeList = account.grantedScopes
        require(
            accountScopeList.containsAll(
                scopeList
            )
        ) { "Last signed in google account does not have required scope" }

        buildDriveService(account)
    }

    /**
     * The account check of an auto-sync: a silent sign-in that builds Drive, or its failure.
     */
    fun verifyAccount(): Result<Unit> = trySilentSignIn()

    /**
     * Uses this Drive client (e.g. one built for the local Drive replacement).
     */
    fun connect(drive: Drive) {
        // The given client is used as is, with no account or credential check.
        driveService = drive
        signedIn = true
    }

    fun signIn(
        activity: Activity?, signInCallback: SuccessCallback,
        signInErrorCallback: ErrorCallback
    ) {
        // Stored before the silent attempt, so a later interactive result still reaches these
        // callbacks.
        this.signInCallback = signInCallback
        this.signInErrorCallback = signInErrorCallback
        // The Result is either a success or a failure, so exactly one of the two branches below
        // runs.
        val unit = trySilentSignIn()
        if (unit.isSuccess) {
            signInCallback.onSuccess()
        }

        if (unit.exceptionOrNull() != null) {
            val newSignIn = GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
            ).requestScopes(
                scopeList.first(), *scopeList.drop(1).toTypedArray()
            ).build()
            val client = GoogleSignIn.getClient(context, newSignIn)
            // activity may be null only when the silent sign-in succeeds; here it is dereferenced
            // with !!.
            activity!!.startActivityForResult(client.signInIntent, 0)
        }
    }

    /**
     * Told by the sign-in screen's result (BackupActivity, request 0) that the interactive sign-in
     * succeeded: Drive is built for the signed-in account and the callback passed to signIn runs.
     */
    inner class SignInSuccess {
        fun emit() {
            // If there is no last signed-in account, driveService keeps its previous value, yet
            // the success callback still runs.
            GoogleSignIn.getLastSignedInAccount(context)?.let { buildDriveService(it) }
            signInCallback.onSuccess()
        }
    }

    /**
     * Told that the interactive sign-in failed or was cancelled.
     */
    inner class SignInError {
        fun post(exception: Exception) {
            signInErrorCallback.onError(exception)
        }
    }

    /**
     * Exposed as plain fields so Java callers reach them without getters.
     */
    @JvmField
    val signInSuccess = SignInSuccess()

    @JvmField
    val signInError = SignInError()

    /**
     * Note the argument order here, parent then name, which differs from the three-argument
     * overload; this one creates a text file with metadata only and returns the created File.
     */
    suspend fun createFile(parent: String?, name: String?) = runCatching {
        coroutineScope {
            val request = driveService!!.files()!!.create(
                File()
                .setName(name)
                .setMimeType("text/plain")
                .setParents(listOf<String?>(parent))
        )!!
            request.execute()
        }
    }

    /**
     * A text file named name created in the folder parent with its contents (the auto-sync file).
     */
    suspend fun createFile(name: String?, parent: String?, contents: String?) = runCatching {
        coroutineScope {
            val request = driveService!!.files()!!.create(
                File().setName(name).setMimeType("text/plain").setParents(listOf<String?>(parent)),
                ByteArrayContent.fromString("text/plain", contents)
            )!!
            request.execute()
        }
    }

    /**
     * The copy gets copyTitle as its name; its other metadata comes from Drive's copy of fileId.
     */
    suspend fun copyFile(copyTitle: String?, fileId: String?) = runCatching {
        coroutineScope {
            val request = driveService!!.files()!!.copy(
                fileId,
                File().setName(copyTitle)
            )!!
            request.execute()
        }
    }


    /**
     * The delete request's result is discarded; the Result carries Unit on success.
     */
    suspend fun deleteFile(fileId: String?) = runCatching {
            coroutineScope<Unit> {
            val request = driveService!!.files()!!
                .delete(fileId)!!
            request.execute()
        }
    }


    suspend fun downloadFile(fileId: String?, localFile: java.io.File?) = runCatching {
        coroutineScope<Unit> {
            val request = driveService!!.files()!!
                .get(fileId)!!
            // Opening the stream creates or truncates localFile before any bytes arrive, and use
            // closes it whether or not the download succeeds.
            FileOutputStream(localFile!!).use {
                request.executeMediaAndDownloadTo(it)
            }
        }
    }

    /**
     * The query is built by concatenation: parent "abc" with queryString "trashed = false" gives
     * "'abc' in parents and trashed = false".
     */
    suspend fun listFiles(parent: String?, queryString: String?) = runCatching {
        coroutineScope {
            val request = driveService!!.files()!!
              .list()!!
                .setFields("*")
                // Files of the app data folder are listed only from its own space.
                .setSpaces(if (parent == "appDataFolder") "appDataFolder" else "drive")
                .setQ("'" + parent + "' in parents and " + queryString)!!
            request.execute()
        }
    }

    /**
     * The whole media body is read into one String as UTF-8, and use closes the reader afterwards.
     */
    suspend fun readFileText(fileId: String?) = runCatching {
        coroutineScope {
           val request = driveService!!.files()!!
                .get(fileId)
                    .executeMediaAsInputStream()!!
            request.bufferedReader(StandardCharsets.UTF_8)
                .use { it.readText() }
        }
    }

    suspend fun updateFile(title: String?, contents: String?, fileId: String?) = runCatching {
        coroutineScope {
            val file = File()
                .setName(title)
            // Both new metadata and new contents are sent in one update request.
            val request = driveService!!.files()!!
                .update(fileId,
                    file,
                    ByteArrayContent.fromString("text/plain", contents))!!
            request.execute()
        }
    }


    /**
     * Replaces the contents of the text file fileId (the auto-sync file); its name stays.
     */
    suspend fun updateFile(fileId: String, contents: String?) = updateFile(null, contents, fileId)

    suspend fun uploadFile(
        fileTitle: String?, mimeType: String?, parent: String?,
        localFile: java.io.File?
    ) = runCatching {
        coroutineScope {
            val file = File()
                .setName(fileTitle)
                .setMimeType(mimeType)
                .setParents(listOf(parent))

            // FileContent sends the local file's bytes labeled with mimeType, and the same
            // mimeType is set on the Drive metadata.
            val request = driveService!!.files()!!.create(
                file,
                FileContent(mimeType, localFile)
            )!!
            request.execute()
        }
    }

    companion object {
        /**
         * Root URL of the Drive service. The system property dnotes.drive.rootUrl points the client
         * at another server (the local Drive replacement, stubs/drivestub); the default is Google's.
         */
        @JvmStatic
        fun driveRootUrl(): String = System.getProperty("dnotes.drive.rootUrl") ?: Drive.DEFAULT_ROOT_URL

        /**
         * The signed-in account's credential; the local replacement takes no OAuth token, so
         * requests to it go without.
         */
        @JvmStatic
        fun requestInitializer(credential: HttpRequestInitializer): HttpRequestInitializer =
            if (driveRootUrl() == Drive.DEFAULT_ROOT_URL) credential else HttpRequestInitializer { }
    }
}
