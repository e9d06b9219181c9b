/*
 * Wraps sun.misc.Unsafe. For kinds 0 and 1, booleans and bytes go through UnsafeMemory's big- or
 * little-endian byte helpers, chosen by UnsafeMemory.BIG_ENDIAN, and floats and doubles are moved
 * as int and long bit patterns. Any other kind calls the matching Unsafe method directly. Getters
 * take the offset before the object, while putters take the object first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessor extends UnsafeBase {
    /**
     * Kinds 0 and 1 run identical code in every method shown.
     */
    public final byte kind;

    public UnsafeAccessor(Unsafe unsafe, byte b) {
        super(unsafe);
        kind = b;
    }

    @Override
    public final boolean getBoolean(long lOffset, Object object) {
        switch (kind) {
            case 0: {
                // Any nonzero byte reads as true.
                if (UnsafeMemory.BIG_ENDIAN) {
                    return UnsafeMemory.getByteBigEndian(lOffset, object) != 0;
                }

                return UnsafeMemory.getByteLittleEndian(lOffset, object) != 0;
            }
            case 1: {
                if (UnsafeMemory.BIG_ENDIAN) {
                    return UnsafeMemory.getByteBigEndian(lOffset, object) != 0;
                }
                return UnsafeMemory.getByteLittleEndian(lOffset, object) != 0;
            }
        }
        // Reached for every kind other than 0 and 1.
        return unsafe.getBoolean(object, lOffset);
    }

    @Override
    public final byte getByte(long l, Object object) {
        switch (kind) {
            case 0: {
                if (UnsafeMemory.BIG_ENDIAN) {
                    return UnsafeMemory.getByteBigEndian(l, object);
                }

                return UnsafeMemory.getByteLittleEndian(l, object);
            }
            case 1: {
                if (UnsafeMemory.BIG_ENDIAN) {
                    return UnsafeMemory.getByteBigEndian(l, object);
                }

                return UnsafeMemory.getByteLittleEndian(l, object);
            }
        }
        return unsafe.getByte(object, l);
    }

    @Override
    public final double getDouble(long lOffset, Object object) {
        switch (kind) {
            case 0:
                // The stored long is reinterpreted as a double; for example, 0x3FF0000000000000
                // reads as 1.0.
                return Double.longBitsToDouble(unsafe.getLong(object, lOffset));
            case 1:
                return Double.longBitsToDouble(unsafe.getLong(object, lOffset));
            default:
                return unsafe.getDouble(object, lOffset);
        }
    }

    @Override
    public final float getFloat(long lOffset, Object object) {
        switch (kind) {
            case 0:
                // The stored int is reinterpreted as a float; for example, 0x3F800000 reads as
                // 1.0f.
                return Float.intBitsToFloat(unsafe.getInt(object, lOffset));
            case 1:
                return Float.intBitsToFloat(unsafe.getInt(object, lOffset));
            default:
                return unsafe.getFloat(object, lOffset);
        }
    }

    @Override
    public final void putBoolean(Object object, long lOffset, boolean value) {
        switch (kind) {
            case 0: {
                if (UnsafeMemory.BIG_ENDIAN) {
                    // true is stored as byte 1 and false as byte 0.
                    UnsafeMemory.putByteBigEndian(object, lOffset, (byte) (value ? 1 : 0));
                    return;
                }
                UnsafeMemory.putByteLittleEndian(object, lOffset, (byte) (value ? 1 : 0));
                return;
            }
            case 1: {
                if (UnsafeMemory.BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(object, lOffset, (byte) (value ? 1 : 0));
                    return;
                }
                UnsafeMemory.putByteLittleEndian(object, lOffset, (byte) (value ? 1 : 0));
                return;
            }
        }

        unsafe.putBoolean(object, lOffset, value);
        return;
    }

    @Override
    public final void putByte(Object object, long lOffset, byte value) {
        switch (kind) {
            case 0: {
                if (UnsafeMemory.BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(object, lOffset, value);
                    return;
                }
                UnsafeMemory.putByteLittleEndian(object, lOffset, value);
                return;
                }
            case 1: {
                if (UnsafeMemory.BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(object, lOffset, value);
                    return;
                }
                UnsafeMemory.putByteLittleEndian(object, lOffset, value);
                return;
            }
        }

        unsafe.putByte(object, lOffset, value);
    }

    @Override
    public final void putDouble(Object object, long lOffset, double value) {
        switch (kind) {
            case 0: {
                // doubleToLongBits collapses every NaN to one canonical bit pattern before the
                // store.
                long bits = Double.doubleToLongBits(value);

                unsafe.putLong(object, lOffset, bits);
                return;
            }
            case 1: {
                long bits = Double.doubleToLongBits(value);

                unsafe.putLong(object, lOffset, bits);
                return;
            }
        }

        unsafe.putDouble(object, lOffset, value);
    }

    @Override
    public final void putFloat(Object object, long lOffset, float value) {
        switch (kind) {
            case 0: {
                // floatToIntBits also collapses NaNs, so 1.0f is written as the int 0x3F800000.
                int bits = Float.floatToIntBits(value);

                unsafe.putInt(object, lOffset, bits);
                return;
            }
            case 1: {
                int bits = Float.floatToIntBits(value);

                unsafe.putInt(object, lOffset, bits);
                return;
            }
        }

        unsafe.putFloat(object, lOffset, value);
    }
}
