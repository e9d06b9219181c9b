/*
 * Base activity that takes the app component from the running application when it is constructed.
 * In onCreate it registers a theme-selecting state holder built from the app settings and prefs
 * editor, then refreshes the window, and it refreshes the window again on each post-resume.
 */
package unnamed;

import android.os.Bundle;

import com.jalbevio.dnotes.DNApplication;

public abstract class BaseAppActivity extends BaseActivity implements ResultListener {
    public final AppComponent appContainer;

    public BaseAppActivity() {
        // The cast requires the current application to be a DNApplication, or construction fails
        // with ClassCastException.
        this.appContainer = ((DNApplication) ObjectUtils.currentApplication()).appComponent;
    }

    @Override
    public final void onContentChanged() {
        ActivityHelper.handleContentChanged(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent appComponent = this.appContainer;
        registerComponent(new AppStateHolder(new ThemeSelector(this, appComponent.appSettings(), appComponent.prefsEditor())));
        ActivityHelper.refreshWindow(this);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        ActivityHelper.refreshWindow(this);
    }
}
