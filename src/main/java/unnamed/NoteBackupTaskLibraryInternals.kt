/*
 * Wraps one target object chosen by the constructor used, together with a type byte, and exposes
 * library callbacks that each cast target to the type they need. The protobuf constructor links
 * the output back to this wrapper, so schema writes for nested messages go through the same
 * wrapper and output. queryValues branches on type 22 versus any other value; every other method
 * depends on the constructor having supplied a matching target. validateProducts is the only
 * method that replaces target after construction.
 */
package unnamed

// Library internals that R8 merged into NoteBackupTask (Glide, RecyclerView and SwipeDismissBehavior
// layout code, WorkManager constraint controllers, protobuf writer, Firebase measurement and
// Crashlytics settings, Google sign-in hub, AppCompat panel menu, billing product list check). Nothing in the app calls them;
// they are kept here, unchanged, out of the build (see the README's list of files left out of the build and the pom's Kotlin source list).

import android.app.Service
import android.content.res.Resources
import android.database.SQLException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.contentprovider.NotesContentProvider
import com.jalbevio.dnotes.model.DAttachment
import com.jalbevio.dnotes.model.DNote
import com.jalbevio.dnotes.service.NoteAlarmReceiver
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.measurement.zzjc
import com.google.android.material.behavior.SwipeDismissBehavior

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

import np.NPFog

class NoteBackupTaskLibraryInternals {
  /**
   * Each constructor sets its own tag: 2 for the model cache, 18 for the constraint controllers,
   * 25 for protobuf output, 27 for the logger and 0 for a request delegate.
   */
  @JvmField
  val type: Byte = 0
  /**
   * The object the methods cast and act on; validateProducts overwrites it with a copy of a valid
   * product list.
   */
  @JvmField
  var target: Any? = null

  constructor() {
    type = 2
    target = LruModelCache(500L)
  }

  constructor(trackers: ConstraintTrackers) {
    type = 18
    val networkStateTracker = trackers.networkStateTracker
    // Seven controllers in a fixed order. Four of them share the network tracker, and the
    // TrackerController instances differ by their byte, 0 to 4. isUnconstrained walks this list.
    target = listOf(
      TrackerController(trackers.batteryChargingTracker, 0.toByte()),
      TrackerController(trackers.batteryNotLowTracker, 1.toByte()),
      TrackerController(trackers.storageNotLowTracker, 4.toByte()),
      TrackerController(networkStateTracker, 2.toByte()),
      TrackerController(networkStateTracker, 3.toByte()),
      NetworkStateController(networkStateTracker),
      MeteredNetworkController(networkStateTracker)
    )
  }

  constructor(output: PsCodedOutput) {
    type = 25
    target = output
    // The back link lets writeGroupField and writeMessageField pass this wrapper to
    // schema.writeTo, so nested fields reach the same output.
    output.wrapper = this
  }

  constructor(networkClient: PxLogger, tag: String) {
    type = 27
    // The PxLogger kept here receives the calls made by reportError.
    target = networkClient
  }

  constructor(delegate: RequestDelegate) {
    type = 0
    target = delegate
  }

  /** Reads all key/value rows of the settings content provider into a map. */
  fun queryValues(): Any {
    // Both branches differ only in loader type. A null cursor or zero rows return the shared
    // immutable empty map, and any opened cursor is closed in finally on every other path.
    when (type.toInt()) {
      22 -> {
        val loader = target as ContentValuesLoader
        val cursor = loader.resolver.query(loader.uri, ContentValuesLoader.PROJECTION, null, null, null)
          ?: return Collections.EMPTY_MAP
        try {
          val count = cursor.count
          if (count == 0) {
            return Collections.EMPTY_MAP
          }
          val values: MutableMap<String?, String?> =
            if (count <= 256) CompactMap(count) else HashMap(count, 1.0f)
          while (cursor.moveToNext()) {
            // Column 0 is the key and column 1 the value; a repeated key keeps the value of its
            // last row.
            values[cursor.getString(0)] = cursor.getString(1)
          }
          return values
        } finally {
          cursor.close()
        }
      }
      else -> {
        val loader = target as ContentSettingsLoader
        val cursor = loader.resolver.query(loader.uri, ContentSettingsLoader.PROJECTION, null, null, null)
          ?: return Collections.EMPTY_MAP
        try {
          val count = cursor.count
          if (count == 0) {
            return Collections.EMPTY_MAP
          }
          val values: MutableMap<String?, String?> =
            if (count <= 256) CompactMap(count) else HashMap(count, 1.0f)
          while (cursor.moveToNext()) {
            values[cursor.getString(0)] = cursor.getString(1)
          }
          return values
        } finally {
          cursor.close()
        }
      }
    }
  }

  @Throws(zzjc.zza::class)
  fun writeGroupField(fieldNumber: Int, value: Any?, schema: ProtoSchema) {
    val loadProgress = target as PsCodedOutput
    val msg = value as ProtoMessage
    // Encodes the message as a protobuf group: a start-group tag (wire type 3), the fields, then
    // an end-group tag (wire type 4) with the same field number, so no length prefix is written.
    loadProgress.writeTag(fieldNumber, 3)
    schema.writeTo(msg, loadProgress.wrapper)
    loadProgress.writeTag(fieldNumber, 4)
  }

  @Throws(zzjc.zza::class)
  fun writeMessageField(fieldNumber: Int, value: Any?, schema: ProtoSchema) {
    val loadProgress = target as PsCodedOutput
    val msg = value as ProtoMessage
    // Length-delimited (wire type 2): the size from serializedSize is written as a varint before
    // the body, so it must equal the number of bytes schema.writeTo then produces.
    loadProgress.writeTag(fieldNumber, 2)
    val requestKey = msg.serializedSize(schema)
    loadProgress.writeUInt32NoTag(requestKey)
    schema.writeTo(msg, loadProgress.wrapper)
  }

  fun getCoreComponent(): RuntimeLogger {
    // Looks up the runtime for the Service target, passing null for the other two arguments, and
    // makes sure its logger is initialized before returning it.
    val coreComponent = MeasurementRuntime.getInstance(target as Service, null, null).logger
    MeasurementRuntime.ensureInitialized(coreComponent)
    return coreComponent
  }

  override fun getChildCount(): Int {
    (this.target as androidx.recyclerview.widget.b).let { return it.y - it.paddingRight }
  }

  override fun dismissView(view: View): Boolean {
    (target as SwipeDismissBehavior<*>).let {
      // Returns false and leaves the view untouched unless it.s(view) is true.
      if (!it.s(view)) return false
      val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
      val dismissDirection = it.d.toInt()
      // The offset is one full width to the left when d is 0 in a right-to-left layout or 1 in a
      // left-to-right one, and to the right otherwise. Example: d 0, left-to-right, a 200 px view
      // moves by +200.
      val hideSign = dismissDirection == 0 && isRtl || dismissDirection == 1 && !isRtl
      view.offsetLeftAndRight(if (hideSign) -view.width else view.width)
      view.alpha = 0.0f
      it.b?.onDismiss(view)
      return true
    }
  }

  fun removeChildAt(i: Int) {
    (this.target as RecyclerView).let {
      // A child found at i has its animation cleared before removal; with no child there,
      // removeViewAt still runs.
      it.getChildAt(i)?.let { child ->
        it.p(child)
        child.clearAnimation()
      }
      it.removeViewAt(i)
    }
  }

  override fun getViewIndex(view: View): Int {
    val verticalOffset: ViewGroup.MarginLayoutParams = view.layoutParams as ChildLayoutParams
    return androidx.recyclerview.widget.b.J(view) - verticalOffset.leftMargin
  }

  override fun onReset() {
  }

  override fun getAnchorIndex(): Int {
    return (target as androidx.recyclerview.widget.b).paddingLeft
  }

  override fun getViewPosition(view: View): Int {
    val verticalOffset: ViewGroup.MarginLayoutParams = view.layoutParams as ChildLayoutParams
    return androidx.recyclerview.widget.b.K(view) + verticalOffset.rightMargin
  }

  /** Returns true when none of the controllers constrains the given work. */
  fun isUnconstrained(workSpec: WorkSpecInfo): Boolean {
    @Suppress("UNCHECKED_CAST")
    val controllers = target as List<WorkConstraintController>
    val activeControllers = ArrayList<WorkConstraintController>()
    for (controller in controllers) {
      // A controller counts only if the work has its constraint and the tracker's current state
      // fails that constraint. Each counted controller is logged by simple class name.
      if (controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.currentState())) {
        activeControllers.add(controller)
      }
    }
    if (activeControllers.isNotEmpty()) {
      WorkLogger.get().debug(
        WorkConstraints.TAG,
        "Work " + workSpec.id + " constrained by " +
          activeControllers.joinToString(transform = { it.javaClass.simpleName })
      )
    }
    return activeControllers.isEmpty()
  }

  override fun onConnectionFailed(result: ConnectionResult) {
    (target as ConnectionHandler).onConnectionFailed(result)
  }

  override fun onMenuItemSelected(menu: PanelMenu, item: MenuItem): Boolean {
    return false
  }

  /**
   * Passes the status, throwable and body on to handleResponse with true as its first argument; k
   * and headers are not forwarded.
   */
  override fun reportError(
    k: String?,
    i: Int,
    t: Throwable?,
    bArr: ByteArray?,
    headers: Map<String, List<String>>?
  ) {
    (target as PxLogger).handleResponse(true, i, t, bArr)
  }

  override fun onResult(res: Any?) {
    val activity = target as SignInHubActivity
    // Ends the sign-in activity with the values held in its O and P fields, and ignores res.
    activity.setResult(activity.O, activity.P)
    activity.finish()
  }

  override fun onCreateLoader(bundle: Bundle?): CompleterFinalizer {
    val activity = target as SignInHubActivity
    val clients = GoogleApiClients.ALL
    synchronized(clients) {}
    // The loader receives the activity and the shared GoogleApiClients.ALL collection.
    return SignInResultLoader(activity, clients)
  }

  override fun onPrepare(menu: PanelMenu) {
    val holder = target as PanelHolder
    val overflowShowing = holder.decorToolbar.toolbar.isOverflowMenuShowing()
    val callback = holder.windowCallback
    // With the toolbar's overflow menu showing, panel 108 is reported closed and nothing is
    // prepared. Otherwise the menu is reported opened only when onPreparePanel accepts it.
    if (overflowShowing) {
      callback.onPanelClosed(108, menu)
      return
    }
    if (callback.onPreparePanel(0, null, menu)) {
      callback.onMenuOpened(108, menu)
    }
  }

  fun parseSettings(settingsData: JSONObject): ResolveSettings {
    // getInt throws JSONException when settings_version is missing. Only version 3 gets
    // MultiFacetHandler(17); any other, such as 2, logs an error and falls back to FileStore(7).
    val settingsValues = settingsData.getInt("settings_version")
    val settingsJsonTransform: SettingsParser = if (settingsValues != 3) {
      Log.e(
        "FirebaseCrashlytics",
        "Could not determine SettingsJsonTransform for settings version $settingsValues. Using default settings values.",
        null
      )
      FileStore(7.toByte())
    } else {
      MultiFacetHandler(17.toByte())
    }
    // Whichever parser is chosen builds the settings from the MultiFacetHandler target and the
    // same JSON.
    return settingsJsonTransform.buildFromJson(target as MultiFacetHandler, settingsData)
  }

  override fun createModelLoader(context: RequestContext): DataLoader {
    // Combines the Resources target with the loader that the context builds for Uri to
    // InputStream.
    return ImageLoader(target as Resources, context.build(Uri::class.java, InputStream::class.java))
  }

  override fun getViewAt(i: Int): View? {
    return (this.target as androidx.recyclerview.widget.b).E(i)
  }


  fun validateProducts(productList: ArrayList<Product>) {
    // Empty lists and lists of mixed product types are rejected, and play_pass_subs entries are
    // left out of the type count. [subs, play_pass_subs] passes, while [subs, inapp] fails. A
    // rejected list leaves target unchanged after fail is called.
    if (productList.isNotEmpty()) {
      val productTypes = HashSet<String?>()
      for (product in productList) {
        if ("play_pass_subs" != product.productType) {
          productTypes.add(product.productType)
        }
      }
      if (productTypes.size > 1) {
        CommonFunctions.fail("All products should be of the same product type.")
        return
      }
      // Only a list that passes both checks replaces target, and it does so with a copy, not the
      // caller's list.
      target = ProductLists.copyOf(productList)
      return
    }
    CommonFunctions.fail("Product list cannot be empty.")
  }
}
