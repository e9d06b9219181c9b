/*
 * Builds a static lookup from license display name to a License object tagged with a byte code.
 * The map is filled once, when the class loads.
 */
package unnamed;

import java.util.HashMap;

public abstract class LicenseTypes {

    /**
     * Raw HashMap keyed by exact name strings, so lookups need the same spelling and version
     * suffix. For example, GNU General Public License 3.0 and GNU Lesser General Public License 3
     * are separate keys.
     */
    public static final HashMap licenses;

    static {
        // Initial capacity 4 is below the 15 entries added, so the map resizes while it fills.
        licenses = new HashMap(4);
        licenses.clear();
        // Each name gets a distinct byte from 0 to 14, but not in insertion order, so the code is
        // not the entry's position here. ISC, added fourth, gets 10.
        licenses.put(
                "Apache Software License 2.0",
                new License((byte) 0)
        );
        licenses.put(
                "BSD 2-Clause License",
                new License((byte) 1)
        );

        licenses.put(
                "BSD 3-Clause License",
                new License((byte) 2)
        );
        licenses.put(
                "ISC License",
                new License((byte) 10)
        );
        licenses.put(
                "MIT License",
                new License((byte) 11)
        );

        licenses.put(
                "GNU Lesser General Public License 2.1",
                new License((byte) 8)
        );

        licenses.put(
                "GNU Lesser General Public License 3",
                new License((byte) 9)
        );

        licenses.put(
                "Creative Commons Attribution-NoDerivs 3.0 Unported",
                new License((byte) 4)
        );

        licenses.put(
                "GNU General Public License 3.0",
                new License((byte) 7)
        );

        licenses.put(
                "GNU General Public License 2.0",
                new License((byte) 6)
        );

        licenses.put(
                "Mozilla Public License 1.1",
                new License((byte) 12)
        );

        licenses.put(
                "SIL Open Font License v1.1",
                new License((byte) 14)
        );

        licenses.put(
                "Mozilla Public License 2.0",
                new License((byte) 13)
        );

        licenses.put(
                "Creative Commons Attribution 3.0 Unported",
                new License((byte) 3)
        );

        licenses.put(
                "Eclipse Public License 1.0", new License((byte) 5)
        );
    }
}
