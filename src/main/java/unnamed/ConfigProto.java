/*
 * A protocol-buffer-style message that holds two enum-coded ints, retention and state, plus a
 * presence bit field. dynamicMethod answers the runtime's requests by selector: a new instance, a
 * builder, schema info, the default instance, the parser, or a byte. The getters map the stored
 * raw ints to codes that fall back to 1.
 */
package unnamed;

public final class ConfigProto extends ProtoMessage {
  private static final ConfigProto DEFAULT_INSTANCE;
  private static volatile ProtoParser PARSER;
  private int bitField0;
  private int retentionValue;
  private int stateValue;

  static {
    ConfigProto instance;
    instance = new ConfigProto();
    DEFAULT_INSTANCE = instance;
    ProtoMessage.registerDefaultInstance(ConfigProto.class, instance);
  }

  @Override
  public final Object dynamicMethod(int method) {
    // The selector is first mapped through MethodSwitchMap.ordinals, so the case labels match the
    // mapped values, not the raw argument.
    switch (MethodSwitchMap.ordinals[method - 1]) {
      case 1:
        return new ConfigProto();
      case 2:
        return new ConfigProtoBuilder(DEFAULT_INSTANCE);
      case 3:
        {
          Object[] objects = { "", "", ConfigEnumVerifiers.retention, "", ConfigEnumVerifiers.state };
          return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ProtoParser parser;
        parser = PARSER;
        if (parser == null) {
          // Creates the shared parser with double-checked locking. The volatile PARSER is read
          // again under the class lock, so only one instance is ever stored.
          synchronized (ConfigProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultProtoParser();
              PARSER = parser;
            }
          }
          return parser;
        }
        return parser;
      case 6:
        return Byte.valueOf((byte) 1);
      case 7:
        break;
      default:
        ComponentFactory.fail();
        break;
    }
    return null;
  }

  public final int getRetentionCode() {
    int i = HashUtils.codeOf(this.retentionValue);
    // A code of 0 from HashUtils.codeOf is replaced by 1.
    if (i == 0) {
      return 1;
    }
    return i;
  }

  public final int getStateCode() {
    int value = this.stateValue;
    
    int stateCode;
    // Maps raw 0 to 1, 1 to 2 and 2 to 3. Any other value gives 0, which the check below turns
    // into 1; for example, raw 7 returns 1.
    if (value != 0) {
      stateCode = 2;
      if (value != 1) {
        if (value != 2) {
          stateCode = 0;
        } else {
          stateCode = 3;
        }
      }
    } else {
      stateCode = 1;
    }
    
    if (stateCode == 0) {
      return 1;
    }
    return stateCode;
  }
}
