package unnamed;

/**
 * An action that the editor's view model asks the editor screen to carry out; EditorEventHandler
 * handles each kind.
 */
public abstract class EditorEvent {
}
