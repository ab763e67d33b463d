package com.example.ctiosumembershipportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Member;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Small test helpers for driving screens the way a person would. */
public final class Screens {

    /** Stores a member the way the registration screens do; the first one gets id 1. */
    public static void addMember(String username, String fullName) {
        Member member = new Member();
        member.setFullName(fullName);
        member.setGender("Female");
        member.setDob("1/2/1990");
        member.setPhone("0241234567");
        member.setEmail(username + "@example.com");
        member.setUsername(username);
        member.setPassword("secret123");
        DatabaseHelper databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        databaseHelper.insertMember(member);
        databaseHelper.close();
    }

    /** The class and URL extra of the screen that the activity started last. */
    public static String started(Activity activity) {
        // With nothing started this is null and the next line throws; the intent is taken off the
        // record, so each start is read once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("URL");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() brings the activity through create, start and resume, so its views can be used
        // at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        // Runs the tasks the click posted to the main looper, so the screen's response shows
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 tries of 20 ms, about ten seconds; it returns quietly if the condition never
        // holds, so callers must check it again.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The visible words of a screen, a line each: texts, or hints where a field is empty. */
    public static String describe(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field shows its hint; with no hint either, the view adds no line.
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            return shown == null ? "" : "  " + shown + "\n";
        }
        StringBuilder lines = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lines.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lines.toString();
    }
}
