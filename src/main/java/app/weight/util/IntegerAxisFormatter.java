package app.weight.util;

import app.model.DayEntry;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

/**
 * All formatting the values with integer values
 */

public class IntegerAxisFormatter extends c.c.b.a.f.e_2 {

    /**
     * @param weightLinkedHashMap entries keyed by index (not used)
     */
    public IntegerAxisFormatter(LinkedHashMap<Integer, DayEntry> weightLinkedHashMap) {
        new DecimalFormat("####");
    }
}
