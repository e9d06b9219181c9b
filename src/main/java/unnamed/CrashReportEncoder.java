/*
 * Writes an execution-info record into an encoding context as five named fields: threads,
 * exception, appExitInfo, signal and binaries. One shared instance and the five field keys are
 * built once as static constants. encode casts its first argument to the record and its second to
 * the context, then puts each field under its key in a fixed order.
 */
package unnamed;

import java.io.IOException;

public final class CrashReportEncoder implements EncoderConfig {
    public static final CrashReportEncoder instance = new CrashReportEncoder();
    public static final FieldKey threadsKey = FieldKey.named("threads");
    public static final FieldKey exceptionKey = FieldKey.named("exception");
    public static final FieldKey appExitInfoKey = FieldKey.named("appExitInfo");
    public static final FieldKey signalKey = FieldKey.named("signal");
    public static final FieldKey binariesKey = FieldKey.named("binaries");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Either cast throws ClassCastException for other argument types. The record must also be
        // an ExecutionInfoData, because the field reads below cast to that type.
        ExecutionInfo crashReport = (ExecutionInfo) obj;
        EncodingContext encodingContext = (EncodingContext) obj2;
        encodingContext.put(threadsKey, ((ExecutionInfoData) crashReport).threads);
        encodingContext.put(exceptionKey, ((ExecutionInfoData) crashReport).exception);
        encodingContext.put(appExitInfoKey, ((ExecutionInfoData) crashReport).appExitInfo);
        encodingContext.put(signalKey, ((ExecutionInfoData) crashReport).signal);
        encodingContext.put(binariesKey, ((ExecutionInfoData) crashReport).binaries);
    }
}
