// Stand-in for the listener interface of the unavailable library it.feio.android.checklistview (its
// EditTextMultiLineNoEnter is in the app's sources): only what the app calls.
package it.feio.android.checklistview.interfaces;

/**
 * Told when Backspace is pressed in an EditTextMultiLineNoEnter.
 */
public interface EditTextEventListener {
    void onDeletePressed();
}
