package app.fever.core.base.main.db;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The fever bands of a Celsius reading, as the add screen, the diary list and the statistics show them. */
@RunWith(RobolectricTestRunner.class)
public class DiaryDatabaseTest {
    private final DiaryDatabase diary = new DiaryDatabase(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        diary.close();
    }

    @Test
    public void feverBandsMatchTheDiaryList() {
        float[] celsius = {34.9f, 35.0f, 36.4f, 36.5f, 37.5f, 37.6f, 38.3f, 38.4f};
        List<String> labels = new ArrayList<>();
        for (float c : celsius) {
            labels.add(diary.getTemperatureLabel(c));
        }
        assertEquals("[Hypothermia, Low, Low, Normal, Normal, Fever, Fever, High Fever]", labels.toString());
    }
}
