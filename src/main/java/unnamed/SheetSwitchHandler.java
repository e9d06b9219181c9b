package unnamed;

import android.view.Menu;

import java.util.HashMap;

/**
 * The switch items of an editor sheet: each is a checkable menu item; choosing it goes to the
 * callback as a ChecklistItemAction with the new state. Other items go to the click handler set
 * with routing.
 */
public final class SheetSwitchHandler implements SheetItemListener {
    public final Transformer callback;
    public final byte kind;
    public final HashMap switches = new HashMap();
    public SheetItemListener clicks;

    public SheetSwitchHandler(Transformer callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    public final SheetSwitchHandler routing(SheetItemListener clicks) {
        this.clicks = clicks;
        return this;
    }

    public final void addSwitch(SheetMenuConfig config, int id, String title, boolean checked) {
        config.menu.add(Menu.NONE, id, Menu.NONE, title).setCheckable(true).setChecked(checked);
        switches.put(id, checked);
    }

    @Override
    public final void onBottomSheetItemSelected(SheetMenuItem item) {
        Object checked = switches.get(item.itemId);
        if (checked != null) {
            callback.transform(new ChecklistItemAction(item.itemId, !((Boolean) checked)));
        } else if (clicks != null) {
            clicks.onBottomSheetItemSelected(item);
        }
    }
}
