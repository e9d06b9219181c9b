/*
 * Popup for an OverflowPresenter, built in two ways: anchorType 0 from a KeyEventInfo item, and
 * anchorType 1 from a MenuBuilder, aligned to the end edge. Both constructors hand the presenter's
 * popupCallback to the popup. On dismiss the kind decides what the presenter forgets: subMenuPopup
 * for kind 0, or overflowPopup for kind 1 after the whole menu is closed.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jalbevio.bergnotes.R;

public final class OverflowMenuPopup extends MenuPopupHelper {
    public final byte anchorType;
    public final OverflowPresenter owner;

    public OverflowMenuPopup(OverflowPresenter presenter, Context context, KeyEventInfo keyEventInfo, View view) {
        super(context, keyEventInfo, view, false, R.attr.actionOverflowMenuStyle, 0);
        this.anchorType = (byte) 0;
        this.owner = presenter;
        // Anchor to the overflow button when the item flag 0x20 is not set.
        if ((keyEventInfo.item.flags & 32) != 32) {
            View anchorView = presenter.overflowButton;
            // Falls back to presenter.menuView when there is no overflow button.
            this.anchorView = anchorView == null ? (View) presenter.menuView : anchorView;
        }
        ObjectHolder objectHolder = presenter.popupCallback;
        this.presenterCallback = objectHolder;
        MenuPopup popup = this.popup;
        // popup can be null at this point; only an existing popup receives the callback directly.
        if (popup != null) {
            popup.setCallback(objectHolder);
        }
    }

    @Override // unnamed.MenuPopupHelper
    public final void onDismiss() {
        byte type = this.anchorType;
        OverflowPresenter presenter = this.owner;
        switch (type) {
            case 0:
                presenter.subMenuPopup = null;
                break;
            default:
                MenuBuilder menuBuilder = presenter.menu;
                if (menuBuilder != null) {
                    // close(true) closes all menus, not just this one.
                    menuBuilder.close(true);
                }
                presenter.overflowPopup = null;
                break;
        }
        // Presenter state is cleared before the superclass's own dismiss handling runs.
        super.onDismiss();
    }

    public OverflowMenuPopup(OverflowPresenter presenter, Context context, MenuBuilder menuBuilder, View view) {
        super(context, menuBuilder, view, true, R.attr.actionOverflowMenuStyle, 0);
        this.anchorType = (byte) 1;
        this.owner = presenter;
        this.dropDownGravity = Gravity.END;
        ObjectHolder objectHolder = presenter.popupCallback;
        this.presenterCallback = objectHolder;
        MenuPopup popup = this.popup;
        if (popup != null) {
            popup.setCallback(objectHolder);
        }
    }
}
