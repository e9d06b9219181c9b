/*
 * Model loader whose behaviour depends on its type byte. Type 0 accepts any model, type 1 casts
 * the model to File, and other types accept nothing and build no load data.
 */
package unnamed;

import java.io.File;

public final class DirectModelLoader implements q61 {
    /**
     * The shared instance is type 0.
     */
    public static final DirectModelLoader INSTANCE = new DirectModelLoader((byte) 0);
    public final byte type;

    public DirectModelLoader(byte type) {
        this.type = type;
    }

    @Override
    public final boolean a(Object obj) {
        switch (this.type) {
            case 0:
                return true;
            case 1: {
                // The cast throws ClassCastException for a non-File model instead of returning
                // false.
                File file = (File) obj;
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final LoadDataHolder b(Object obj, int width, int height, ya1 options) {
        switch (this.type) {
            case 0:
                // Both paths wrap the model in q91 and mm and differ only in the byte given to mm:
                // 1 here, 0 for files.
                return new LoadDataHolder(new q91(obj), new mm(obj, (byte) 1));
            case 1: {
                File file = (File) obj;
                return new LoadDataHolder(new q91(file), new mm(file, (byte) 0));
            }
            default:
                return null;
        }
    }
}
