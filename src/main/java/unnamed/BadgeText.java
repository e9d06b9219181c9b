package unnamed;

/**
 * The count shown at the end of a drawer row; "" shows no badge.
 */
public final class BadgeText {
    public final String text;

    public BadgeText(String text) {
        this.text = text;
    }
}
