/*
 * Handles a click on a multi-choice alert list. It copies the list view's new checked state into
 * the params' checkedItems array, then passes the position and that state to the multi-choice
 * listener along with the dialog's interface.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
  public final AlertDialogImpl dialog;
  public final AlertController$RecycleListView listView;
  public final AlertParams owner;

  public DialogItemClickListener(AlertParams owner, AlertController$RecycleListView listView, AlertDialogImpl dialog) {
    this.owner = owner;
    this.listView = listView;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
    AlertParams alertParams = this.owner;
    boolean[] checkedItems = alertParams.checkedItems;
    AlertController$RecycleListView recycleListView = this.listView;
    // checkedItems may be null; the listener is still notified, and i must be within the array's
    // bounds when it is not.
    if (checkedItems != null) {
      checkedItems[i] = recycleListView.isItemChecked(i);
    }
    alertParams.onMultiChoiceClickListener.onClick(this.dialog.dialogInterface, i, recycleListView.isItemChecked(i));
  }
}
