/*
 * Base for Robolectric tests. Before each test it starts a ShopServer, writes its url to the "app"
 * preferences under "server", and clears EventBus's default instance, so every test gets a fresh
 * bus with no leftover subscribers. After each test it stops the server. The helpers start
 * activities, click, drag and tap list rows, and each ends with settle. settle lets answers
 * produced on worker threads be posted to the main looper and handled before the test checks the
 * screen.
 */
package com.dranenex.bh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.bh.module.MainActivity;
import com.dranenex.bh.module.home.NewHomeFragment;

import com.dranenex.server.ShopServer;
import com.dranenex.wrapper.base.vo.MemberVo;

import java.lang.reflect.Field;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the shop stand-in for each test and drives screens until their answers have arrived. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        // commit writes synchronously, so the url is stored before the first activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app", 0).edit().putString("server", server.url()).commit();
        // EventBus.getDefault() creates defaultInstance lazily, so nulling this static field makes
        // the next call build a new bus.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void login(int member) {
        // Takes the member at that index of the server's "members" array and makes it the app's
        // logged-in member; the Find tests expect login(0) to carry the key "k_zhang".
        WrapperApplication.setMember(server.data.getJSONArray("members").getJSONObject(member).toJavaObject(MemberVo.class));
    }

    public static void settle() {
        // Runs 25 rounds of 10 ms looper time plus 8 ms of real sleep. This runs about 250 ms of
        // scheduled main-thread work and gives worker threads about 200 ms of real time to post
        // back.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(8);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start, postCreate, resume and visible before settling.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked for last. */
    protected static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started intent is followed
        // once; the activity must have started one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static NewHomeFragment home() {
        // The main activity's first fragment is taken as the home fragment, and the cast fails if
        // it is another type.
        return (NewHomeFragment) start(MainActivity.class, null).getSupportFragmentManager().getFragments().get(0);
    }

    /** The first shown view under root whose text is the given one. */
    protected static TextView find(View root, String text) {
        // A text match counts only if isShown is true: the view is attached and it and every
        // ancestor are visible. Otherwise the depth-first search goes on.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the view to its top and drags a finger down (dy > 0), or to its end and up. */
    protected static void pull(View view, float dy) {
        // A negative dy drags up, so the view is first scrolled to its end (direction 1); a
        // positive dy scrolls it to the top (direction -1).
        toEdge(view, dy < 0 ? 1 : -1);
        settle();
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Sends eleven events 10 ms apart: DOWN at the centre, nine MOVEs, then UP. The offset
        // dy*min(i,9)/9 reaches the full dy at i = 9, and UP stays there. For example, dy = -600
        // moves about 67 px per step.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, x, y + dy * Math.min(i, 9) / 9, 0));
        }
        settle();
    }

    private static void toEdge(View view, int direction) {
        // A 100000 px scroll reaches the edge of any ordinary content, and every nested view is
        // also sent to its edge.
        if (view.canScrollVertically(direction)) view.scrollBy(0, direction * 100000);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) toEdge(((ViewGroup) view).getChildAt(i), direction);
    }

    /** Taps a list row with a finger, or clicks the row's child with the given id (0 for the row itself). */
    protected static void clickRow(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        settle();
        // The row must be laid out after scrolling and settling; findViewHolderForAdapterPosition
        // returns null otherwise.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (childId != 0) click(row.findViewById(childId));
        else for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long time = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, row.getX() + 4, row.getY() + 4, 0));
        }
        settle();
    }

    protected static String startedClass(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Consumes the next started intent and returns its class name, or null when none was
        // started.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
