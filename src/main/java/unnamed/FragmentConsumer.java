package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Hands the shown sheet to its builder's onShowAction.
 */
public final class FragmentConsumer implements ItemConsumer {
    public final Fragment fragment;

    public FragmentConsumer(Fragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object action) {
        ((ItemConsumer) action).accept(this.fragment);
    }
}
