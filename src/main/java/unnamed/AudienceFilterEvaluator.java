/*
 * Evaluates audience filter conditions against a value. The static string and numeric evaluators
 * return TRUE or FALSE for a match, and null when the filter is incomplete, unparsable or of an
 * unhandled type. negate flips a result and keeps null as null. The instance fields hold a filter
 * type, an event filter, match results and long bounds set by callers; no method here reads them.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class AudienceFilterEvaluator {
    public final byte filterType;
    public pt2 eventFilter;
    public Boolean stringMatchResult;
    public Boolean numericMatchResult;
    public Long lowerBound;
    public Long upperBound;

    public AudienceFilterEvaluator(byte filterType) {
        this.filterType = filterType;
    }

    /**
     * Null stays null; otherwise the result is XORed with negate, so (TRUE, true) gives FALSE and
     * (FALSE, true) gives TRUE.
     */
    public static Boolean negate(Boolean input, boolean negate) {
        return input == null ? null : input != negate;
    }

    public static Boolean evaluateStringFilter(String value,
                                               StringFilter filter,
                                               AnalyticsLog diagnostics) {
        Types.checkNotNull(filter);
        // The result is null unless there is a value, a match type other than 1, and that type's
        // operand: type 7 needs a non-empty expression list, every other type a single expression.
        if (value != null && filter.hasMatchType() && filter.getMatchType() != 1
                && (filter.getMatchType() == 7 ? filter.getExpressionListCount() != 0 : filter.hasExpression())) {
            int filterType = filter.getMatchType();
            boolean caseSensitive = filter.getCaseSensitive();
            String expression;

            // Case-insensitive matching upper-cases both sides in Locale.ENGLISH; type 2 keeps the
            // expression as written because it uses pattern flags, and type 7 reads the list
            // instead.
            if (caseSensitive || filterType == 2 || filterType == 7) {
                expression = filter.getExpression();
            } else {
                expression = filter.getExpression().toUpperCase(Locale.ENGLISH);
            }

            List expressions;
            if (filter.getExpressionListCount() == 0) {
                expressions = null;
            } else {
                expressions = filter.getExpressionListList();
                // The list is upper-cased whenever matching is case-insensitive, so it compares
                // against the upper-cased value below.
                if (!caseSensitive) {
                    ArrayList<String> upperCased = new ArrayList<>(expressions.size());
                    for (String item : (List<String>) expressions) {
                        upperCased.add(item.toUpperCase(Locale.ENGLISH));
                    }

                    expressions = Collections.unmodifiableList(upperCased);
                }
            }

            // Only regular expressions keep the expression in its original case
            String pattern = filterType == 2 ? expression : null;

            if (filterType == 7 ? expressions != null && !expressions.isEmpty() : expression != null) {
                // For example, "abc" against a case-insensitive prefix "Ab" compares "ABC" with
                // "AB" and gives TRUE.
                if (!caseSensitive && filterType != 2) {
                    value = value.toUpperCase(Locale.ENGLISH);
                }

                // The case labels are slots from the switch map for the type's ordinal, not the
                // match type numbers themselves.
                switch (AudienceFilterSwitchMaps.STRING_MATCH[EnumSupport.ordinalOf(filterType)]) {
                    case 1: {
                        if (pattern == null) {
                            break;
                        }

                        // 66 is Pattern.CASE_INSENSITIVE (2) plus Pattern.UNICODE_CASE (64);
                        // matches() needs the whole value to match, not a substring.
                        int flags = caseSensitive ? 0 : 66;

                        try {
                            return Pattern.compile(pattern, flags).matcher(value).matches();
                        } catch (PatternSyntaxException ex) {
                            // A malformed expression is logged and yields null rather than FALSE.
                            diagnostics.warn.log(pattern, "Invalid regular expression in REGEXP audience filter. expression");
                            break;
                        }
                    }
                    case 2:
                        return value.startsWith(expression);
                    case 3:
                        return value.endsWith(expression);
                    case 4:
                        return value.contains(expression);
                    case 5:
                        return value.equals(expression);
                    case 6:
                        if (expressions == null) {
                            break;
                        }
                        // Membership needs an exact match with one list entry after the shared
                        // upper-casing.
                        return expressions.contains(value);
                    default:
                        break;
                }
            }
        }

        return null;
    }

    /**
     * Compares obj with the filter's value or range, using d as a tolerance in the equality case;
     * returns null when the comparison type is missing or 1, or an operand is missing.
     */
    public static Boolean evaluateNumericFilter(BigDecimal obj, NumberFilter filter, double d) {
        Types.checkNotNull(filter);
        if (filter.hasComparisonType()) {
            int num = filter.getComparisonType();
            if (num != 1 && (filter.getComparisonType() == 5
                    ? filter.hasMinComparisonValue() && filter.hasMaxComparisonValue()
                    : filter.hasComparisonValue())) {
                int comparisonType = filter.getComparisonType();
                BigDecimal min;
                BigDecimal max;
                BigDecimal expected;

                // Type 5 is a range and needs a min and a max that both pass NumberUtils.isNumeric
                // and parse as BigDecimal; other types need one value, and a NumberFormatException
                // also gives null.
                if (filter.getComparisonType() == 5) {
                    if (!NumberUtils.isNumeric(filter.getMinComparisonValue())
                            || !NumberUtils.isNumeric(filter.getMaxComparisonValue())) {
                        return null;
                    }

                    try {
                        min = new BigDecimal(filter.getMinComparisonValue());
                        max = new BigDecimal(filter.getMaxComparisonValue());
                        expected = null;
                    } catch (NumberFormatException ex) {
                        return null;
                    }
                } else {
                    if (!NumberUtils.isNumeric(filter.getComparisonValue())) {
                        return null;
                    }

                    try {
                        expected = new BigDecimal(filter.getComparisonValue());
                        min = null;
                        max = null;
                    } catch (NumberFormatException ex) {
                        return null;
                    }
                }

                if (comparisonType == 5 ? min == null : expected == null) {
                    return null;
                }

                switch (AudienceFilterSwitchMaps.NUMBER_COMPARISON[EnumSupport.ordinalOf(comparisonType)]) {
                    case 1:
                        if (expected != null) {
                            return obj.compareTo(expected) < 0;
                        }
                        break;
                    case 2:
                        if (expected != null) {
                            return obj.compareTo(expected) > 0;
                        }
                        break;
                    case 3:
                        if (expected != null) {
                            // With d = 0.5 and expected 10 the open window is 9 to 11, so 9.5
                            // matches and 9 or 11 do not.
                            if (d != 0.0D) {
                                // Equal within twice the given tolerance, bounds excluded
                                return obj.compareTo(expected.subtract(new BigDecimal(d).multiply(new BigDecimal(2)))) > 0
                                        && obj.compareTo(expected.add(new BigDecimal(d).multiply(new BigDecimal(2)))) < 0;
                            }

                            // compareTo ignores scale, so 10.0 equals 10 here.
                            return obj.compareTo(expected) == 0;
                        }
                        break;
                    case 4:
                        if (min == null) {
                            break;
                        }

                        // Both ends are inclusive: with min 1 and max 5, obj 5 gives TRUE and 5.01
                        // FALSE.
                        return obj.compareTo(min) >= 0 && obj.compareTo(max) <= 0;
                    default:
                        break;
                }
            }
        }

        return null;
    }
}
