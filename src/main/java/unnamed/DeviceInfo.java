/*
 * Immutable snapshot of six device readings: battery level and velocity, a proximity flag,
 * orientation, RAM used and disk used. It has value equality and a hash built the same way as the
 * other info classes. Only batteryLevel is boxed and may be null. The other fields are primitives
 * and are compared with !=.
 */
package unnamed;

public final class DeviceInfo extends AbstractDeviceInfo {
    /**
     * Compared through Double.equals, so NaN equals NaN but 0.0 and -0.0 count as different.
     */
    public final Double batteryLevel;
    public final int batteryVelocity;
    public final boolean proximityOn;
    public final int orientation;
    public final long ramUsed;
    public final long diskUsed;

    public DeviceInfo(Double batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long ramUsed, long diskUsed) {
        this.batteryLevel = batteryLevel;
        this.batteryVelocity = batteryVelocity;
        this.proximityOn = proximityOn;
        this.orientation = orientation;
        this.ramUsed = ramUsed;
        this.diskUsed = diskUsed;
    }

    @Override
    public final boolean equals(Object obj) {
        // Holds whichever level is being compared. Its value is used only inside the branch below.
        Double level;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractDeviceInfo)) {
            return false;
        }
        AbstractDeviceInfo abstractDeviceInfo = (AbstractDeviceInfo) obj;
        // A null level on this side matches only a null level on the other side.
        if (batteryLevel == null) {
            level = ((DeviceInfo) abstractDeviceInfo).batteryLevel;
            if (level != null) {
                return false;
            }
        } else {
            level = this.batteryLevel;
            if (!level.equals(((DeviceInfo) abstractDeviceInfo).batteryLevel)) {
                return false;
            }
        }
        // The remaining primitive fields must all match exactly. The first difference makes equals
        // return false.
        if (this.batteryVelocity != ((DeviceInfo) abstractDeviceInfo).batteryVelocity || this.proximityOn != ((DeviceInfo) abstractDeviceInfo).proximityOn || this.orientation != ((DeviceInfo) abstractDeviceInfo).orientation || this.ramUsed != ((DeviceInfo) abstractDeviceInfo).ramUsed || this.diskUsed != ((DeviceInfo) abstractDeviceInfo).diskUsed) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int levelHash;
        if (batteryLevel == null) {
            levelHash = 0;
        } else {
            levelHash = batteryLevel.hashCode();
        }
        long ram = ramUsed;
        long disk = diskUsed;
        // Each step multiplies by 1000003 and XORs in the next field. true and false map to 1231
        // and 1237, as Boolean.hashCode does. Each long is folded to an int by XORing its high and
        // low 32 bits, as Long.hashCode does. For example, ramUsed = 1L << 32 gives (2^32 ^ 1)
        // cast to int, which is 1.
        return ((((((((((levelHash ^ 1000003) * 1000003) ^ batteryVelocity) * 1000003) ^ (proximityOn ? 1231 : 1237)) * 1000003) ^ orientation) * 1000003) ^ ((int) (ram ^ (ram >>> 32)))) * 1000003) ^ ((int) (disk ^ (disk >>> 32)));
    }

    @Override
    public final String toString() {
        // The text starts with "Device{" and not with the class name. A null battery level prints
        // as "null".
        StringBuilder stringBuilder = new StringBuilder("Device{batteryLevel=");
        stringBuilder.append(batteryLevel);
        stringBuilder.append(", batteryVelocity=");
        stringBuilder.append(batteryVelocity);
        stringBuilder.append(", proximityOn=");
        stringBuilder.append(proximityOn);
        stringBuilder.append(", orientation=");
        stringBuilder.append(orientation);
        stringBuilder.append(", ramUsed=");
        stringBuilder.append(ramUsed);
        stringBuilder.append(", diskUsed=");
        stringBuilder.append(diskUsed);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
