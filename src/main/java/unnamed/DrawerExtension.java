package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * The drawer's expandable-rows extension. No row of the app's drawer expands, so it keeps no state.
 */
public final class DrawerExtension implements AdapterExtension {
    @Override
    public void saveState(Bundle bundle) {
    }

    @Override
    public void restoreState(Bundle bundle) {
    }

    @Override
    public boolean onItemLongClick(View view, int position, DrawerItem item) {
        return false;
    }
}
