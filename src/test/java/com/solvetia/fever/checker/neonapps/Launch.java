/*
 * The stack holds one controller for each opened activity, with the newest on top. The entry
 * activity is pushed first. After each tap or Back, followStarts pushes whatever activities the
 * open ones started, repeating until none start another, and then pops finished activities off the
 * top. A tap searches a showing dialog before the top activity. Each snapshot draws the same root
 * it would search into a numbered PNG and appends the visible views to the dump. The dump writer
 * must be opened before the first snapshot and is closed after the last one.
 */
package com.solvetia.fever.checker.neonapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would, from the manifest's launcher activity (or -Dactivity=CLASS), taps the views
 * named in -Dtaps=a,b,... (an id name or a visible text; "back" presses Back) one after another, and after each
 * step writes target/launch/NN-step.png and a dump of the visible views to target/launch/views.txt.
 * Run: mvn -q test -Dtest=Launch -Dtaps=agreeAndContinue,card_view_fever
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Pushed by open and popped in followStarts; the bottom entry is never popped, so top() always
     * has an activity.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Opened in start and written by snapshot and dumpViews; each snapshot flushes it.
     */
    private PrintWriter dump;
    /**
     * Gives the NN prefix and rises by one for each snapshot, so the start image is 00.
     */
    private int step;

    @Test
    public void start() throws Exception {
        File dir = new File("target/launch");
        dir.mkdirs();
        dump = new PrintWriter(new File(dir, "views.txt"));
        // An empty value means the launcher activity is looked up in the manifest below.
        String name = System.getProperty("activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (name.isEmpty()) { // the manifest's first launcher activity
            // Matches the first activity element whose name attribute comes straight after
            // "<activity" and whose next intent-filter holds LAUNCHER before its closing tag.
            // DOTALL lets the match span lines.
            Matcher launcher = Pattern.compile("<activity android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>(?:(?!</intent-filter>).)*LAUNCHER", Pattern.DOTALL)
                    .matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml"))));
            // With no match the name stays empty, and the class lookup below then throws.
            name = launcher.find() ? launcher.group(1) : "";
        }
        // the person allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        open(Class.forName(name).asSubclass(Activity.class), intent);
        snapshot("start");
        // Entries are split on commas and blank ones are skipped, so "a,,b" taps a and then b.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isBlank()) continue;
            // Only an entry exactly equal to "back", with no spaces, presses Back; every other
            // entry is trimmed and tapped.
            if (tap.equals("back")) {
                top().onBackPressed();
                idle();
                followStarts();
            } else tap(tap.trim());
            // The raw entry labels the snapshot file.
            snapshot(tap);
        }
        dump.close();
    }

    private Activity top() {
        // peek returns the most recently pushed controller.
        return stack.peek().get();
    }

    private void open(Class<? extends Activity> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible before it
        // is pushed.
        stack.push(Robolectric.buildActivity(type, intent).setup());
        idle();
    }

    private void idle() {
        // One second of main-looper time runs work posted with delays up to a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(String target) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, because it sits above the activity.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        View view = root == null ? null : find(root, target);
        // If the dialog has no match, the top activity's whole view tree is searched.
        if (view == null) view = find(top().getWindow().getDecorView(), target);
        if (view == null) throw new AssertionError("no view named or showing \"" + target + "\"");
        // If the match is not clickable, its first clickable descendant gets the click. If there
        // is none, the match itself is clicked.
        View clickable = clickable(view);
        (clickable == null ? view : clickable).performClick();
        idle();
        followStarts();
    }

    /** Opens each activity that an open one started (e.g. the permission screen, then the screen after it). */
    private void followStarts() throws Exception {
        // The loop repeats until a pass starts nothing, so chains such as a permission screen and
        // then the screen after it are followed. getNextStartedActivity takes each intent off its
        // queue, so each started activity is opened once.
        for (boolean started = true; started; ) {
            started = false;
            // A copy is iterated because open pushes onto the stack during the loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                Intent next = shadowOf(controller.get()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                    started = true;
                }
            }
        }
        while (stack.size() > 1 && top().isFinishing()) stack.pop();
    }

    private View find(View view, String target) {
        // A hidden view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The search is depth-first: the view itself is checked by id name and then by text before
        // its children, in child order, so the first match wins.
        if (view.getId() != View.NO_ID && target.equals(idName(view))) return view;
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View clickable(View view) {
        if (view.isClickable()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private String idName(View view) {
        try {
            // Ids not defined as resources make this lookup throw; null then means the view has no
            // name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void snapshot(String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The snapshot draws the same root that a tap would search first.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        // Drawables jump to their final state, so pressed or animated states are drawn settled.
        root.jumpDrawablesToCurrentState();
        // A root that has not been laid out falls back to 720 by 1280.
        int width = root.getWidth() > 0 ? root.getWidth() : 720, height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Non-word characters become underscores: step 3 with label "card view" gives
        // "03-card_view.png".
        File file = new File("target/launch", String.format("%02d-%s.png", step++, label.replaceAll("\\W", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dump.println("== " + file.getName() + " (" + top().getClass().getSimpleName() + ")");
        System.out.println("== " + file.getPath() + " (" + top().getClass().getSimpleName() + ")");
        dumpViews(root, "");
        // Flushing after each step keeps the dump up to the last finished step if a later tap
        // fails.
        dump.flush();
    }

    private void dumpViews(View view, String indent) {
        // Hidden views and everything under them are left out of the dump.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? null : idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Only views with an id name or some text are printed. Children are always visited,
        // indented two more spaces per level.
        if (id != null || !text.isEmpty()) {
            String line = indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\"")
                    + (view instanceof Checkable ? (((Checkable) view).isChecked() ? " (checked)" : " (unchecked)") : "");
            dump.println(line);
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dumpViews(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
