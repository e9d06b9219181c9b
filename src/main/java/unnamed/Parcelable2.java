package unnamed;

/**
 * Background work for ObjectUtils.execute: run() off the main thread, then onResult(result) on it.
 */
public interface Parcelable2 {
    Object run();

    void onResult(Object result);
}
