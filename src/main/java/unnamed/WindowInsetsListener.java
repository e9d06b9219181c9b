/*
 * Callback that receives a view and its insets and returns a WindowInsetsHolder in their place.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {

    WindowInsetsHolder onApplyWindowInsets(View front, WindowInsetsHolder insets);

}
