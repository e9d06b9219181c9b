/*
 * A protobuf-lite style message with two string fields, name and description, both starting empty,
 * plus a presence bit field. It has no accessors of its own. The message runtime uses it only
 * through dispatchMethod, which creates instances and builders, supplies schema info, returns the
 * registered default instance and lazily makes one shared parser.
 */
package unnamed;

public final class ProtoMessageLite extends GeneratedMessage
{
    private static volatile MessageParser parser;
    private static final ProtoMessageLite defaultInstance;
    private int bitField0;
    private String name;
    private String description;
    
    public ProtoMessageLite() {
        // Empty strings rather than null, so an unset field reads as empty.
        this.name = "";
        this.description = "";
    }
    
    static {
        defaultInstance = new ProtoMessageLite();
        registerDefaultInstance(ProtoMessageLite.class, ProtoMessageLite.defaultInstance);
    }
    
    // Answers the message runtime's requests, selected by the method ordinal.
    @Override
    public final Object dispatchMethod(final int n) {
        // Index n - 1 because the runtime's method numbers start at 1. An ordinal with no case
        // reaches Checks.unreachable.
        switch (MessageMethodMap.ordinals[n - 1]) {
            default: {
                Checks.unreachable();
                return null;
            }
            case 1: {
                return new ProtoMessageLite();
            }
            case 2: {
                return new MessageBuilder(ProtoMessageLite.defaultInstance);
            }
            case 3: {
                final Object[] array = { "", "", "" };
                return new MessageSchemaInfo(ProtoMessageLite.defaultInstance, "", array);
            }
            case 4: {
                return ProtoMessageLite.defaultInstance;
            }
            case 5: {
                MessageParser parser;
                // Double-checked creation under the class lock. volatile publishes the single
                // parser to other threads.
                if ((parser = ProtoMessageLite.parser) == null) {
                    synchronized (ProtoMessageLite.class) {
                        if ((parser = ProtoMessageLite.parser) == null) {
                            ProtoMessageLite.parser = (parser = new DefaultMessageParser());
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte)1;
            }
            case 7: {
                return null;
            }
        }
    }
}
