/*
 * Writes a DataCollectionSettings object into an ObjectEncoderContext as three named fields in a
 * fixed order; the single INSTANCE keeps no state between calls.
 */
package unnamed;

import java.io.IOException;

public final class DataCollectionConfigEncoder implements ObjectEncoder {

    public static final DataCollectionConfigEncoder INSTANCE = new DataCollectionConfigEncoder();
    public static final FieldDescriptor PERFORMANCE = FieldDescriptor.of("performance");
    public static final FieldDescriptor CRASHLYTICS = FieldDescriptor.of("crashlytics");
    public static final FieldDescriptor SESSION_SAMPLING_RATE = FieldDescriptor.of("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The untyped parameters are cast, so anything other than a DataCollectionSettings and an
        // ObjectEncoderContext throws ClassCastException.
        DataCollectionSettings dataCollectionConfig = (DataCollectionSettings) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        context.add(PERFORMANCE, dataCollectionConfig.performance);
        context.add(CRASHLYTICS, dataCollectionConfig.crashlytics);
        context.add(SESSION_SAMPLING_RATE, dataCollectionConfig.sessionSamplingRate);
    }

}
