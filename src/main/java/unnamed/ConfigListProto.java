/*
 * A protobuf-lite style message holding one ConfigProto and a repeated list of ConfigEntryProto
 * entries. The message runtime asks for a new instance, a builder, schema info, the default
 * instance or the parser through dispatchMethod. Readers use getConfig and getEntriesList, and the
 * entries begin as the shared empty list.
 */
package unnamed;

public final class ConfigListProto extends GeneratedMessage
{
    private static volatile MessageParser parser;
    private static final ConfigListProto defaultInstance;
    private int bitField0;
    /**
     * Null until set. getConfig substitutes ConfigProto's default instance, so it never returns
     * null.
     */
    private ConfigProto config;
    private ProtoList entries;
    
    public ConfigListProto() {
        this.entries = ProtoArrayList.EMPTY;
    }
    
    static {
        defaultInstance = new ConfigListProto();
        registerDefaultInstance(ConfigListProto.class, ConfigListProto.defaultInstance);
    }
    
    // Answers the message runtime's requests, selected by the method ordinal.
    @Override
    public final Object dispatchMethod(final int n) {
        // n is 1-based, hence n - 1. The builder case returns a plain MessageBuilder seeded with
        // the default instance.
        switch (ConfigListMethodMap.ordinals[n - 1]) {
            default: {
                Checks.unreachable();
                return null;
            }
            case 1: {
                return new ConfigListProto();
            }
            case 2: {
                return new MessageBuilder(ConfigListProto.defaultInstance);
            }
            case 3: {
                final Object[] array = { "", "", ConfigEntryProto.class, "" };
                return new MessageSchemaInfo(ConfigListProto.defaultInstance, "", array);
            }
            case 4: {
                return ConfigListProto.defaultInstance;
            }
            case 5: {
                MessageParser parser;
                // Double-checked lazy creation under the class lock, so at most one parser is
                // stored.
                if ((parser = ConfigListProto.parser) == null) {
                    synchronized (ConfigListProto.class) {
                        if ((parser = ConfigListProto.parser) == null) {
                            ConfigListProto.parser = (parser = new DefaultMessageParser());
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
    
    public final ConfigProto getConfig() {
        ConfigProto config;
        if ((config = this.config) == null) {
            config = ConfigProto.getDefaultInstance();
        }
        return config;
    }
    
    public final ProtoList getEntriesList() {
        // Returns the stored list itself, not a copy.
        return this.entries;
    }
}
