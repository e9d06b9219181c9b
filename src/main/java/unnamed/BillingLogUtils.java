/*
 * Helpers for billing logs. One shortens an exception into a short "Name:message" text; the others
 * build EventPayload or SimplePayload messages from a BillingResult, an event type and a
 * BroadcastAction. Each helper catches its own failure, logs a warning through BillingLog.warn
 * with the "BillingLogger" tag and returns null, so callers must handle a null result. Every write
 * to a builder's instance is preceded by copyOnWrite on that builder.
 */
package unnamed;

public abstract class BillingLogUtils {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        int level = BillingConfig.level;
    }

    public static String getExceptionInfo(Exception exception) {
        if (exception == null) {
            return null;
        }
        try {
            String simpleName = exception.getClass().getSimpleName();
            String message = exception.getMessage();
            // A null message leaves nothing after the colon; for example, an IllegalStateException
            // with no message gives "IllegalStateException:".
            String info = simpleName + ":" + (message == null ? "" : message);
            int logLevel = BillingLog.logLevel;
            // Results longer than 40 characters keep only their first 40; for example, a
            // 55-character text is cut to 40 and a 12-character one is returned whole.
            return info.length() > 40 ? info.substring(0, 40) : info;
        }
        catch (Throwable throwable) {
            BillingLog.warn("BillingLogger", "Unable to get truncated exception info", throwable);
            return null;
        }
    }

    /**
     * The response code and debug message are always copied. The sub-response code, reason and
     * details are set only when non-zero or non-null, so those values leave the fields at their
     * defaults.
     */
    public static EventPayload buildEventPayload(int reason, int eventType, BillingResult billingResult, String details, BroadcastAction action) {
        try {
            ResultDetailsBuilder resultBuilder = ResultDetails.newBuilder();
            int responseCode = billingResult.responseCode;
            resultBuilder.copyOnWrite();
            ResultDetails.setResponseCode((ResultDetails)resultBuilder.instance, responseCode);
            String debugMessage = billingResult.debugMessage;
            resultBuilder.copyOnWrite();
            ResultDetails.setDebugMessage((ResultDetails)resultBuilder.instance, debugMessage);
            int subResponseCode = billingResult.subResponseCode;
            if (subResponseCode != 0) {
                resultBuilder.copyOnWrite();
                ResultDetails.setSubResponseCode((ResultDetails)resultBuilder.instance, subResponseCode);
            }
            if (reason != 0) {
                resultBuilder.copyOnWrite();
                ResultDetails.setReason((ResultDetails)resultBuilder.instance, reason);
            }
            if (details != null) {
                resultBuilder.copyOnWrite();
                ResultDetails.setDetails((ResultDetails)resultBuilder.instance, details);
            }
            EventPayloadBuilder payloadBuilder = EventPayload.newBuilder();
            payloadBuilder.setResult(resultBuilder);
            payloadBuilder.copyOnWrite();
            EventPayload.setEventType((EventPayload)payloadBuilder.instance, eventType);
            // BROADCAST_ACTION_UNSPECIFIED leaves the broadcast action unset. A null action throws
            // NullPointerException in equals, which the catch below turns into a null return.
            if (action.equals((Object)BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) return (EventPayload)payloadBuilder.build();
            payloadBuilder.copyOnWrite();
            EventPayload.setBroadcastAction((EventPayload)payloadBuilder.instance, action);
            return (EventPayload)payloadBuilder.build();
        }
        catch (Throwable throwable) {
            BillingLog.warn("BillingLogger", "Unable to create logging payload", throwable);
            return null;
        }
    }

    /**
     * Only Exception is caught here, so an Error thrown while building is not caught and passes to
     * the caller.
     */
    public static SimplePayload buildSimplePayload(int eventType, BroadcastAction action) {
        try {
            SimplePayloadBuilder payloadBuilder = SimplePayload.newBuilder();
            payloadBuilder.copyOnWrite();
            SimplePayload.setEventType((SimplePayload)payloadBuilder.instance, eventType);
            if (action.equals((Object)BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) return (SimplePayload)payloadBuilder.build();
            payloadBuilder.copyOnWrite();
            SimplePayload.setBroadcastAction((SimplePayload)payloadBuilder.instance, action);
            return (SimplePayload)payloadBuilder.build();
        }
        catch (Exception exception) {
            BillingLog.warn("BillingLogger", "Unable to create logging payload", exception);
            return null;
        }
    }
}
