// Stand-in for the obfuscator's runtime helper np.NPFog: the published app decodes hidden resource
// ids here. This stand-in decodes nothing and returns its argument unchanged, so a hidden id is
// looked up as given and is not found at run time.
package np;

public final class NPFog {
    private NPFog() {
    }

    public static int d(int id) {
        return id;
    }
}
