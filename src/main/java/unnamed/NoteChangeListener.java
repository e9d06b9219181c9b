/*
 * Declares a callback for a changed note, identified by id.
 */
package unnamed;

public interface NoteChangeListener {
  void onNoteChanged(long id, NoteCallback cb);
}
