/*
 * Checks the exit screen's three ways out, each on a fresh activity: yes only finishes and starts
 * nothing, while no and Back lead to the launch activity. next idles the looper and steps past
 * Dexter's permission screen if that comes first.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static com.solvetia.fever.checker.neonapps.fever.FeverTestSupport.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exit screen: yes leaves the app, no and Back return to the launch screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void yesLeavesNoAndBackReturnToLaunchScreen() {
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        yes.findViewById(R.id.app_exit_btn_yes).performClick();
        assertTrue(yes.isFinishing());
        // No started activity means yes simply finishes the screen.
        assertNull(shadowOf(yes).getNextStartedActivity());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class).setup().get();
        no.findViewById(R.id.app_exit_btn_no).performClick();
        assertTrue(no.isFinishing());
        // next returns the class name of the started screen.
        assertEquals(MainActivity.class.getName(), next(no));

        ExitActivity back = Robolectric.buildActivity(ExitActivity.class).setup().get();
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(back));
    }
}
