package unnamed;

/**
 * Marker for the cursor-to-model mapping a store uses; kind 3 maps note rows.
 */
public final class RowMapper {
    public final byte kind;

    public RowMapper(byte kind) {
        this.kind = kind;
    }
}
