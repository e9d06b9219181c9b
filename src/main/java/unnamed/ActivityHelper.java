package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Window set-up the screens repeat after every content change and resume.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /**
     * Dark status and navigation bar icons on the light theme, light ones on the dark themes.
     */
    public static void refreshWindow(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(activity.getWindow(), decorView);
        boolean light = ThemeUtils.isLightTheme(activity);
        controller.setAppearanceLightStatusBars(light);
        controller.setAppearanceLightNavigationBars(light);
    }

    public static void handleContentChanged(Activity activity) {
        refreshWindow(activity);
    }
}
