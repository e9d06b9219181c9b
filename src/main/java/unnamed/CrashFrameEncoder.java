/*
 * Serialises a crash stack frame into an EncodingContext, writing pc, symbol, file, offset and
 * importance under fixed named fields. The field descriptors and the single shared instance are
 * created once and reused for every frame.
 */
package unnamed;

import java.io.IOException;

public final class CrashFrameEncoder implements ValueEncoder {
    public static final CrashFrameEncoder INSTANCE = new CrashFrameEncoder();
    public static final EncodedField pcKey = EncodedField.named("pc");
    public static final EncodedField symbolKey = EncodedField.named("symbol");
    public static final EncodedField fileKey = EncodedField.named("file");
    public static final EncodedField offsetKey = EncodedField.named("offset");
    public static final EncodedField importanceKey = EncodedField.named("importance");

    @Override // unnamed.ValueEncoder
    public final void encode(Object value, Object target) throws IOException {
        // Both arguments are cast without checks, so anything other than a CrashFrame that is also
        // a FrameRecord, or a non-EncodingContext target, fails with ClassCastException.
        CrashFrame frame = (CrashFrame) value;
        EncodingContext context = (EncodingContext) target;
        context.putLong(pcKey, ((FrameRecord) frame).pc);
        context.putObject(symbolKey, ((FrameRecord) frame).symbol);
        context.putObject(fileKey, ((FrameRecord) frame).file);
        context.putLong(offsetKey, ((FrameRecord) frame).offset);
        context.putInt(importanceKey, ((FrameRecord) frame).importance);
    }
}
