/*
 * Saves readings through the blood sugar, weight and A1c editors under different unit settings,
 * then reads back both stored columns. Each expected row shows the typed value next to its
 * converted one. units is called before each editor is built: the first flag chooses mmol/L and
 * the second kg, as the labels checked show.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.TrackerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The editors store each reading in both units, whichever unit Settings has the user type in. */
@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest extends TrackerTestBase {

    /**
     * Builds the editor and types into one field, leaving saving to the caller so a spinner can be
     * changed first.
     */
    private <T extends Activity> T editor(Class<T> type, int field, String value) {
        T editor = Robolectric.buildActivity(type).setup().get();
        type(editor, field, value);
        return editor;
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bloodSugarMgdlAndMmol() {
        db.insertEvent("Fasting", 1);
        units(false, true);
        save(editor(CreateBloodSugarDetail.class, R.id.BS_sugarconcentration, "180"), R.id.bg_save);
        units(true, true);
        CreateBloodSugarDetail mmol = editor(CreateBloodSugarDetail.class, R.id.BS_sugarconcentration, "5.5");
        assertEquals("mmol/L", label(mmol, R.id.BS_standard));
        save(mmol, R.id.bg_save);
        // 180 mg/dL stores as 9.99 mmol/L and 5.5 mmol/L stores as 99.1 mg/dL, a factor near 18.02
        // both ways. round(...,2) keeps floating-point noise out of the match.
        assertEquals(Arrays.asList("180|9.99", "99.1|5.5"),
                rows("SELECT round(SugarConcentrationMgdL,2), round(SugarConcentrationMmol,2) FROM BloodSugar ORDER BY ID"));
    }

    @Test
    public void weightKgAndLb() {
        units(false, true);
        save(editor(CreateWeightDetail.class, R.id.WT_Weight, "70"), R.id.wt_save);
        units(false, false);
        CreateWeightDetail lb = editor(CreateWeightDetail.class, R.id.WT_Weight, "150");
        assertEquals("lb", label(lb, R.id.typeW));
        save(lb, R.id.wt_save);
        // 70 kg stores as 154.32 lb and 150 lb stores as 68.04 kg, a factor near 2.2046.
        assertEquals(Arrays.asList("70|154.32", "68.04|150"), rows("SELECT round(WeightsKg,2), round(WeightsLb,2) FROM Weight ORDER BY ID"));
    }

    @Test
    public void a1cAndEstimatedAverageGlucose() {
        units(false, true);
        CreateA1cDetail percent = editor(CreateA1cDetail.class, R.id.AC_avgsugarconcentration, "7");
        assertEquals("%", label(percent, R.id.AC_avgsugstandrad));
        save(percent, R.id.ac_save);
        CreateA1cDetail mgdl = editor(CreateA1cDetail.class, R.id.AC_avgsugarconcentration, "154.2");
        ((Spinner) mgdl.findViewById(R.id.AC_spinner)).setSelection(1);
        // Spinner position 1 switches the typed field from A1C percent to average glucose, shown
        // here as mg/dL. Idling lets the label change before it is checked.
        idle();
        assertEquals("mg/dL", label(mgdl, R.id.AC_avgsugstandrad));
        save(mgdl, R.id.ac_save);
        units(true, true);
        CreateA1cDetail mmol = editor(CreateA1cDetail.class, R.id.AC_avgsugarconcentration, "8.56");
        ((Spinner) mmol.findViewById(R.id.AC_spinner)).setSelection(1);
        save(mmol, R.id.ac_save);
        // All three rows describe the same reading. Typing 7% stores 154.2 mg/dL and 8.56 mmol/L,
        // and typing 154.2 mg/dL gives back 7. Typing 8.56 mmol/L gives 154.23 and 7.01. Measured
        // records which field was typed.
        assertEquals(Arrays.asList("7|154.2|8.56|A1C", "7|154.2|8.56|eAG", "7.01|154.23|8.56|eAG"),
                rows("SELECT round(A1C,2), round(AvgsugconMgdl,2), round(AvgsugconMmol,2), Measured FROM A1c ORDER BY ID"));
    }
}
