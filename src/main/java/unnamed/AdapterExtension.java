package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Behaviour added to the drawer adapter; its state is kept across activity recreation.
 */
public interface AdapterExtension {
    void saveState(Bundle bundle);

    void restoreState(Bundle bundle);

    boolean onItemLongClick(View view, int position, DrawerItem item);
}
