/*
 * Binds one row of a choice dialog's list. A click dismisses the dialog, maps the clicked entry
 * back to an option by key, and passes that option to the source's handler.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import np.NPFog;

public final class ChoiceViewHolder extends ItemHolder implements View.OnClickListener {
  public final ChoiceAdapter adapter;
  public final TextView labelView;
  public final TextView countView;
  public final TextView dateView;

  public ChoiceViewHolder(ChoiceAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    // The holder is its own click listener, so onClick works out which row it is from its
    // position.
    view.setOnClickListener(this);
    labelView = view.findViewById(NPFog.d(2142628306));
    countView = view.findViewById(NPFog.d(2142628391));
    dateView = view.findViewById(NPFog.d(2142628413));
  }

  @Override
  public final void onClick(View view) {
    ChoiceAdapter adapter_ = adapter;
    ChoiceDialog owner = adapter_.owner;
    // The adapter position indexes the adapter's item list to find the clicked entry.
    ListEntry entry = (ListEntry) adapter_.items.get(getItemPosition());
    ChoiceOptions options = owner.options;

    // The dialog is dismissed before the callback check, so it closes even when no selection
    // callback is set.
    owner.dialog.dismiss();
    ListenerAdapter callback = options.selectionCallback;
    if (callback != null) {
      ChoiceSource source = (ChoiceSource) callback.target;
      Iterator iterator = ((Iterable) (List) source.entries).iterator();
      // Find the first option whose key matches the clicked entry.
      Object found = null;
      while (iterator.hasNext()) {
        Object next = iterator.next();
        // This is a linear scan, and if several options share a key, the first one in the list
        // wins.
        if (Equality.areEqual(((ChoiceOption) next).key, entry.key)) {
          found = next;
          break;
        }
      }
      ChoiceOption option = (ChoiceOption) found;
      // If no option matches, the click only closes the dialog.
      if (option != null) {
        ((OptionHandler) source.handler).select(option);
      }
    }
  }
}
