package unnamed;

import com.jalbevio.bergnotes.R;

/**
 * Whether the app runs on a tablet (the is_tablet resource).
 */
public final class TabletUtils {
    private TabletUtils() {
    }

    public static boolean isTablet() {
        return ObjectUtils.getAppContext().getResources().getBoolean(R.bool.is_tablet);
    }
}
