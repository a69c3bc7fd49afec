package app.weight.util;

import app.model.DayEntry;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

/**
 * All formatting the values with integer values
 */

public class IntegerAxisFormatter extends ValueFormatter {

    /**
     * @param weightLinkedHashMap entries keyed by index (not used)
     */
    public IntegerAxisFormatter(LinkedHashMap<Integer, DayEntry> weightLinkedHashMap) {
        new DecimalFormat("####");
    }
}
