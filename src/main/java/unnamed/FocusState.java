package unnamed;

/**
 * What an editor row does with the input focus when it is shown: NoFocus or a PerformSelection.
 */
public abstract class FocusState {
}
