package unnamed;

/**
 * A single callback that receives a CrashCallback.
 */
public interface ResultCallback2 {
    void onResult(CrashCallback crashCallback);
}
