package unnamed;

/**
 * The rows of the About screen. AboutViewModel and AboutClickHandler branch on the ordinal, so the
 * order is fixed.
 */
public enum AboutItem {
    RATE_APP,
    CHANGE_LOG,
    PRIVACY_POLICY,
    LICENSES,
    SUPPORT_DEVELOPMENT,
    DEVELOPER,
    LINKEDIN,
    GITHUB,
    SURVEY,
    FEEDBACK,
    SHARE,
    TRANSLATORS
}
