package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: an AppCompatActivity with the app's event bus and its theme hook.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final EventBus eventBus = EventBus.getDefault();

    /**
     * Hands the holder to the screen when it listens for it (ResultListener): the screens apply the
     * theme that the holder's ThemeSelector picked.
     */
    public final void registerComponent(AppStateHolder holder) {
        if (this instanceof ResultListener) {
            ((ResultListener) this).onResult(holder);
        }
    }
}
