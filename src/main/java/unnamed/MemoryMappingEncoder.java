/*
 * Writes one binary image into an ObjectEncoderContext as base address, size, name and uuid, in
 * that order, through the shared INSTANCE, which keeps no state between calls.
 */
package unnamed;

import java.io.IOException;

public final class MemoryMappingEncoder implements ObjectEncoder {

    public static final MemoryMappingEncoder INSTANCE = new MemoryMappingEncoder();
    public static final FieldDescriptor BASE_ADDRESS = FieldDescriptor.of("baseAddress");
    public static final FieldDescriptor SIZE = FieldDescriptor.of("size");
    public static final FieldDescriptor NAME = FieldDescriptor.of("name");
    public static final FieldDescriptor UUID = FieldDescriptor.of("uuid");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        byte[] uuidBytes;
        BinaryImageBase binaryImage = (BinaryImageBase) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        // The parameter is declared as BinaryImageBase but read as BinaryImage, so any other
        // subtype throws ClassCastException.
        long baseAddress = ((BinaryImage) binaryImage).baseAddress;
        context.add(BASE_ADDRESS, baseAddress);
        BinaryImage image = (BinaryImage) binaryImage;
        long size = image.size;
        context.add(SIZE, size);
        context.add(NAME, image.name);
        String uuid = image.uuid;
        // The uuid is written as bytes in ReportEncoding.CHARSET; a missing uuid is still written,
        // as a null byte array, rather than skipped.
        if (uuid != null) {
            uuidBytes = uuid.getBytes(ReportEncoding.CHARSET);
        } else {
            uuidBytes = null;
        }

        context.add(UUID, uuidBytes);
    }
}
