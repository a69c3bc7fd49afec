/*
 * Formats floats for display with at most two decimals. Trailing zeros are dropped, and US symbols
 * give a point separator whatever the device locale.
 */
package app.util.dialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatter {

    /**
     * Example: 6.50 gives "6.5" and 7.0 gives "7". Longer fractions are rounded to two places.
     */
    public static String formatShort(float value) {

        String formatter = "######.##";
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat(formatter, symbols);

        return decimalFormat.format(value);
    }

    public static String formatLong(float value) {

        // Gives the same strings as formatShort, because # digits before the point never cut the
        // integer part.
        String formatter = "##########.##";
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat(formatter, symbols);

        return decimalFormat.format(value);
    }

}
