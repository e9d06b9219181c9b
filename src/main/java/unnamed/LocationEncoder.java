/*
 * Stateless encoder, shared through INSTANCE, that writes a location entry's name, code and
 * address into a property sink under three fixed keys.
 */
package unnamed;

import java.io.IOException;

public final class LocationEncoder implements PropertyEncoder {

    public static final LocationEncoder INSTANCE = new LocationEncoder();

    public static final PropertyKey NAME_KEY = PropertyKey.named("name");
    public static final PropertyKey CODE_KEY = PropertyKey.named("code");
    public static final PropertyKey ADDRESS_KEY = PropertyKey.named("address");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both casts expect the value to be a BasicLocationEntry and the context a PropertySink;
        // any other type throws ClassCastException.
        LocationEntry location = (LocationEntry) value;
        PropertySink objectEncoder = (PropertySink) context;

        String name = ((BasicLocationEntry) location).name;
        objectEncoder.add(NAME_KEY, name);

        BasicLocationEntry entry = (BasicLocationEntry) location;
        String code = entry.code;
        objectEncoder.add(CODE_KEY, code);

        // The address goes through addValue, while name and code use add.
        objectEncoder.addValue(ADDRESS_KEY, entry.address);
    }
}
