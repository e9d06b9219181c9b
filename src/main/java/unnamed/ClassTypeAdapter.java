/*
 * Passes a Class unchanged to the internal Gson adapter base constructor.
 */
package unnamed;

public final class ClassTypeAdapter extends com.google.gson.internal.bind.a {
    public ClassTypeAdapter(Class type) {
        super(type);
    }
}
