/*
 * Immutable record of a loaded binary image: base address, size, name and an optional uuid, with
 * value equality, a matching hash and a readable string form.
 */
package unnamed;

public final class BinaryImage extends BinaryImageBase {

    public final long baseAddress;
    public final long size;
    public final String name;
    /**
     * May be null; equals and hashCode treat null as a value of its own, so two images match only
     * when both uuids are null or both are equal.
     */
    public final String uuid;

    public BinaryImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BinaryImageBase) {
            BinaryImage other = (BinaryImage) obj;
            // Reads name.equals, so this image's name must be non-null; the uuid check follows,
            // and null matches only null.
            if (baseAddress == other.baseAddress && size == other.size && name.equals(other.name)) {
                String uuid2 = other.uuid;
                String uuid3 = uuid;
                if (uuid3 == null) {
                    if (uuid2 == null) {
                        return true;
                    }
                } else if (uuid3.equals(uuid2)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = baseAddress;
        long j2 = size;
        // Each long is folded to an int by xoring its high and low halves. For example,
        // baseAddress 0x100000002 gives 1 ^ 2 = 3. The fields are then mixed one after another
        // with the multiplier 1000003.
        int hashCode = ((((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ this.name.hashCode()) * 1000003);
        String str = this.uuid;
        // A null uuid contributes 0, which agrees with equals.
        return (str == null ? 0 : str.hashCode()) ^ hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BinaryImage{baseAddress=");
        sb.append(this.baseAddress);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", uuid=");
        return Strings.appendAndBuild(sb, this.uuid, "}");
    }
}
