/*
 * Message class whose method d answers numbered requests from its pt2 base, using a default
 * instance registered when the class loads. d maps methodToInvoke, which starts at 1, through
 * om2.a to a new instance, an il2, an iw2, the default, a parser, the byte 1 or null.
 */
package unnamed;

public final class SettingsMessage extends pt2 {
	
	private static volatile dw2 parser;
	private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
	
	private int bitField0;
	private int syntax = 1;
	private gu2 fieldInfos = gw2.p;
	
	static {
		pt2.i(SettingsMessage.class, DEFAULT_INSTANCE);
	}
	
	@Override
	public final Object d(int methodToInvoke) {
		switch (om2.a[methodToInvoke - 1]) {
			case 1:
				return new SettingsMessage();
			case 2:
				return new il2(DEFAULT_INSTANCE);
			case 3:
				final Object[] objects = new Object[] { "", "", ql2.h, "", an2.class };
				final SettingsMessage defaultInstance = DEFAULT_INSTANCE;
				return new iw2(defaultInstance, "", objects);
			case 4:
				return DEFAULT_INSTANCE;
			case 5:
				// Double-checked locking on the volatile field creates one shared ot2 parser.
				dw2 parser = SettingsMessage.parser;
				if (parser == null) {
					synchronized (SettingsMessage.class) {
						parser = SettingsMessage.parser;
						if (parser == null) {
							parser = new ot2();
							SettingsMessage.parser = parser;
						}
					}
				}
				return parser;
			case 6:
				return (byte) 1;
			case 7:
				return null;
			default:
				ComponentFactory.failUnsupported();
				return null;
		}
	}
	
}
