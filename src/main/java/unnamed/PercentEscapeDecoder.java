/*
 * Wraps a ByteSource and provides a pattern matching a percent sign followed by exactly two hex
 * digits.
 */
package unnamed;

import java.util.regex.Pattern;

public final class PercentEscapeDecoder extends BaseDecoder {
    public final ByteSource delegate;
    public static final Pattern PERCENT_ESCAPE_PATTERN = Pattern.compile("%[0-9A-Fa-f]{2}");

    public PercentEscapeDecoder(ByteSource byteSource) {
        this.delegate = byteSource;
    }
}
