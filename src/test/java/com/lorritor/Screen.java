package com.lorritor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** What a user meets: the texts on screen, and taps on them. */
final class Screen {

    private Screen() {
    }

    /** Runs the app's AsyncTask loaders in turn, as soon as they are started. */
    static void loadersInTurn() {
        // Each task runs inline on the thread that starts it, so a loader's result is ready before
        // the start call returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /** Runs what the main looper has, then draws frames for a second, as a screen does, so that animations end. */
    static void idle(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only drawn on, never read. A root with zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 frames of 20 ms give 1000 ms of clock time, which lets drawer and tab animations end.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    /** The texts of the text views that stand on screen, in the order of the view tree. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shownTextViews(root, new ArrayList<TextView>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The first text view on screen that shows this text, blanks around it aside. */
    static TextView find(View root, String text) {
        for (TextView view : shownTextViews(root, new ArrayList<TextView>())) {
            // The trimmed text is compared, so padded tab titles match their bare text. The first
            // match in tree order wins.
            if (text.equals(view.getText().toString().trim())) {
                return view;
            }
        }
        // Fails the test and lists what was on screen, rather than returning null.
        throw new AssertionError("not on screen: " + text + " in " + texts(root));
    }

    /** The first view on screen with this id. */
    static <T extends View> T shown(View view, int id) {
        // A view that is not shown, or is fully clipped, is skipped together with its subtree. The
        // result is null if no shown view has the id.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            if (view.getId() == id) {
                return (T) view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap at the middle of the view, then the main looper idles. */
    static void tap(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, so it counts as a tap, not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click is posted on the up event, so it only runs once the looper idles.
        idle(root);
    }

    static void tap(View root, String text) {
        tap(find(root, text));
    }

    /** The texts that drawing the view puts on a canvas, in the order drawn. */
    static List<String> drawnTexts(View view) {
        final List<String> texts = new ArrayList<>();
        // A canvas that records its text calls, so texts painted outside any TextView, such as a
        // pinned header, are found too.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                texts.add(new String(text, index, count));
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                                    float x, float y, boolean isRtl, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount,
                                    float x, float y, boolean isRtl, Paint paint) {
                texts.add(new String(text, index, count));
            }
        });
        return texts;
    }

    static Intent nextStartedActivity() {
        // Each call takes the next started activity off the queue and gives null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<TextView> shownTextViews(View view, List<TextView> found) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return found;
        }
        // Empty text views are left out, so they never take a place in texts().
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTextViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
