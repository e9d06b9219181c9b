package unnamed;

public abstract class CompatConstants {
    // assigned in the static block so reads are not inlined as a constant
    public static final int ZERO;

    static {
        ZERO = 0;
        CompatConstants.class.getClassLoader();
    }
}
