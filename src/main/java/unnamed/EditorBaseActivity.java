/*
 * Abstract editor activity base that pulls worker, preferences, settings and analytics objects
 * from the app component at construction. In onCreate it builds the permission helpers, registers
 * the theme state holder and refreshes the window. If the subclass supplies a layout, it inflates
 * it and installs its toolbar as an up-enabled action bar. requestPermission works only after
 * onCreate has set requestPermissionUtil, activity results are logged with a readable name for the
 * result code, and finish() is gated by finishAllowed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.jalbevio.dnotes.util.RequestMultiplePermissionsUtil;
import com.jalbevio.dnotes.util.RequestPermissionUtil;

import com.jalbevio.dnotes.DNApplication;

import java.util.Arrays;

import np.NPFog;

public abstract class EditorBaseActivity extends BaseActivity implements ResultListener {
    public final AppComponent appContainer;
    public final boolean finishAllowed;
    public RequestPermissionUtil requestPermissionUtil;
    public final AppSettings resources;
    public final MultiFacetHandler resultLogger;
    public final LifecycleCoroutineScope scope;
    public final WorkerCallback preferences;
    public final PrefsEditor navigationState;
    public final AnalyticsLogger analyticsLogger;
    public Toolbar toolbar;

    public EditorBaseActivity() {
        this.appContainer = ((DNApplication) ObjectUtils.currentApplication()).appComponent;
        this.preferences = this.appContainer.workerCallback();
        this.navigationState = this.appContainer.prefsEditor();
        this.resources = this.appContainer.appSettings();
        this.analyticsLogger = this.appContainer.analyticsLogger();
        this.resultLogger = new MultiFacetHandler((byte) 14);
        this.finishAllowed = true;
        // The lifecycle scope: cancelled when the activity is destroyed
        this.scope = LifecycleOwnerKt.getLifecycleScope(this);
    }

    /**
     * Subclasses override this to change the layout; returning null skips setContentView and all
     * toolbar and action bar setup in onCreate, leaving toolbar null.
     */
    public Integer getLayoutResId() {
        return Integer.valueOf(com.jalbevio.bergnotes.R.layout.activity_editor);
    }

    /**
     * Stores the transformer as the result callback and launches the request at once when a
     * launcher exists. If launching throws, or no launcher exists yet, the permission name is kept
     * in pendingPermission instead.
     */
    public final void requestPermission(String str, Transformer transformer) {
        RequestPermissionUtil permissionUtil = this.requestPermissionUtil;
        if (permissionUtil == null) {
            // requestPermissionUtil is assigned in onCreate, so a call made before onCreate ends
            // here with an exception.
            ObjectUtils.throwUninitialized("requestPermissionUtil");
            throw null;
        }
        permissionUtil.resultCallback = transformer;
        if (permissionUtil.launcher != null) {
            Object result;
            // A launch failure is caught and wrapped so it is logged rather than propagated;
            // success yields the unit value and changes nothing else.
            try {
                permissionUtil.launcher.launch(str, null);
                result = UnitSingleton.INSTANCE;
            } catch (Throwable th) {
                result = new CancelledFailure(th);
            }
            Throwable failure = ResultKt.exceptionOrNull(result);
            if (failure != null) {
                Logger2.error("RequestPermissionUtil", "Unable to request '" + str + "' permission", failure);
                permissionUtil.pendingPermission = str;
                return;
            }
            return;
        }
        permissionUtil.pendingPermission = str;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        MultiFacetHandler multiFacetHandler = this.resultLogger;
        multiFacetHandler.getClass();
        String str;
        // Turns the result code into a name for the log: -1 and 0 are the platform's OK and
        // canceled codes, 1002 to 1013 are app codes, and any other value, such as 1010, becomes
        // "Unknown result with code '1010'".
        if (i2 != -1) {
            if (i2 != 0) {
                if (i2 == 1008) {
                    str = "RESULT_UPDATED_NAVIGATION_DRAWER";
                } else if (i2 == 1009) {
                    str = "RESULT_SWIPE_ACTION";
                } else if (i2 != 1011) {
                    if (i2 != 1012) {
                        switch (i2) {
                            case 1002:
                                str = "RESULT_DELETED_TO_TRASH";
                                break;
                            case 1003:
                                str = "RESULT_ARCHIVED";
                                break;
                            case 1004:
                                str = "RESULT_CATEGORY_ADDED";
                                break;
                            case 1005:
                                str = "RESULT_CATEGORY_UPDATED";
                                break;
                            case 1006:
                                str = "RESULT_CATEGORY_DELETED";
                                break;
                            case 1013:
                                str = "RESULT_UPDATED_NAVIGATION_DRAWER_HEADER_IMAGE";
                                break;
                            default:
                                str = Strings.concat("Unknown result with code '", String.valueOf(i2), "'");
                                break;
                        }
                    } else {
                        str = "RESULT_PURCHASED_PRO";
                    }
                } else {
                    str = "RESULT_MADE_A_COPY";
                }
            } else {
                str = "RESULT_CANCELED";
            }
        } else {
            str = "RESULT_OK";
        }
        String.format("On activity result received with the following info:\nRequest code: %d\nResult code %d (%s)", Arrays.copyOf(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), str}, 3));
        Logger2.debug();
    }

    @Override
    public final void onContentChanged() {
        ActivityHelper.handleContentChanged(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2.debug();
        // requestPermission depends on this field, so it must be set here before any permission
        // request is made.
        this.requestPermissionUtil = new RequestPermissionUtil(this);
        new RequestMultiplePermissionsUtil(this);
        registerComponent(new AppStateHolder(new ThemeSelector(this, this.resources, this.navigationState)));
        ActivityHelper.refreshWindow(this);
        Integer layoutResId = getLayoutResId();
        if (layoutResId != null) {
            setContentView(layoutResId.intValue());
            Toolbar toolbarView = (Toolbar) findViewById(NPFog.d(2142628264));
            this.toolbar = toolbarView;
            setSupportActionBar(toolbarView);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // getSupportActionBar can return null, so the up arrow is enabled only when an
                // action bar exists.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public final void finish() {
        // When finishing is not allowed, the activity stays open and only shows an info toast
        // built from a string and two colors.
        boolean z = this.finishAllowed;
        if (z) {
            super.finish();
            return;
        }
        String string = getString(NPFog.d(2142038796));
        Toast toast = ToastManager.create(this, string, DrawableLoader.load(this, com.jalbevio.bergnotes.R.drawable.ic_info_outline_white_24dp),
                getColor(NPFog.d(2142890563)), getColor(NPFog.d(2142890648)), 0, true, true);
        String message = Strings.concat("Could not show info toast with message '", string, "'");
        // If show() fails, the error is logged instead of propagating out of finish().
        try {
            toast.show();
        } catch (Exception e) {
            Logger2.error("ToastManager", message, e);
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The window is refreshed on each resume, after the superclass has completed its own
        // post-resume work.
        ActivityHelper.refreshWindow(this);
    }
}
