package unnamed;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * A drawer row with an icon, a name and a count badge: the note lists, the categories and the
 * fixed entries of the drawer.
 */
public final class BadgeItem extends DrawerItem {
    public final String name;
    public final int iconRes;
    /**
     * Tint of the icon (a category's colour), or null for the theme's icon colour.
     */
    public final Integer iconColor;
    public BadgeText badgeText = new BadgeText("");

    public BadgeItem(long id, String name, int iconRes, Integer iconColor) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.iconColor = iconColor;
    }

    @Override
    public int getType() {
        return com.jalbevio.bergnotes.R.id.drawer_item_primary;
    }

    @Override
    public int getLayoutId() {
        return com.jalbevio.bergnotes.R.layout.drawer_item;
    }

    @Override
    public void bind(DrawerViewHolder holder, List payloads) {
        View view = holder.rootView;
        view.setTag(com.jalbevio.bergnotes.R.id.material_drawer_item, this);
        view.setSelected(selected);
        view.setActivated(selected);
        view.setEnabled(enabled);
        ImageView icon = view.findViewById(com.jalbevio.bergnotes.R.id.drawer_item_icon);
        icon.setImageResource(iconRes);
        icon.setImageTintList(iconColor != null ? ColorStateList.valueOf(iconColor) : null);
        ((TextView) view.findViewById(com.jalbevio.bergnotes.R.id.drawer_item_name)).setText(name);
        TextView badge = view.findViewById(com.jalbevio.bergnotes.R.id.drawer_item_badge);
        String text = badgeText != null ? badgeText.text : null;
        badge.setText(text);
        badge.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
