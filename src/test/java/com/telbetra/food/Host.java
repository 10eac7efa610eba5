package com.telbetra.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android plays it for the app: starts the activities the app asks for,
 * finishes them, hands results back, and lets a test or a person tap, type and press back.
 */
public class Host {

    private static class Entry {
        ActivityController<? extends Activity> controller;
        int requestCode;
        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private long clock = System.currentTimeMillis();
    /** Intents the app sent outside itself (dial, gallery, camera...). */
    public final List<Intent> outside = new ArrayList<>();
    /** The request codes of those that wait for a result. */
    private final java.util.Map<Intent, Integer> waiting = new java.util.IdentityHashMap<>();

    public Activity start(Class<? extends Activity> cls, Intent intent) {
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (!stack.isEmpty()) top().getWindow().getDecorView(); // keeps the order of windows
        Entry prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(new Entry(c, -1));
        c.setup();
        if (prev != null && !prev.controller.get().isFinishing()) prev.controller.pause().stop();
        return c.get();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) throw new AssertionError("top is " + (a == null ? "none" : a.getClass().getSimpleName()) + ", not " + cls.getSimpleName());
        return (T) a;
    }

    /** Runs the main looper, network replies and the host's own work for the given time. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // the app's clock runs with the real one, so its timers and delayed work come due; at most
            // 100 ms a step, so on a loaded machine a short-lived view (a toast) is still seen between steps
            long step = Math.min(100, Math.max(0, System.currentTimeMillis() - clock));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step));
            clock += step;
            pump();
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
    }

    /** Brings the app's clock up to the real one at once, as when a person has waited. */
    public void catchUp() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(0, now - clock)));
        clock = now;
    }

    /** Settles until the condition holds, at most ten seconds. */
    public void until(java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            settle(0);
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on " + describe());
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    private void pump() {
        boolean again = true;
        while (again) {
            again = false;
            // activities the app started, from any activity or the application
            for (int i = stack.size() - 1; i >= 0 && !again; i--) {
                ShadowActivity sa = shadowOf(stack.get(i).controller.get());
                ShadowActivity.IntentForResult next = sa.getNextStartedActivityForResult();
                if (next != null) {
                    // Robolectric logs every start in both lists: take it from the other one too, or it starts twice
                    if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == next.intent) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    launch(next.intent, next.requestCode);
                    again = true;
                }
            }
            if (!again) {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    launch(next, -1);
                    again = true;
                }
            }
            // activities that finished
            for (int i = stack.size() - 1; i >= 0 && !again; i--) {
                Entry e = stack.get(i);
                Activity a = e.controller.get();
                if (a.isFinishing() || a.isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (!a.isDestroyed()) {
                        if (wasTop) e.controller.pause();
                        e.controller.stop().destroy();
                    }
                    if (wasTop && !stack.isEmpty()) {
                        Entry under = stack.get(stack.size() - 1);
                        if (e.requestCode >= 0) {
                            ShadowActivity sa = shadowOf(a);
                            deliver(under.controller.get(), e.requestCode, sa.getResultCode(), sa.getResultIntent());
                        }
                        if (!under.controller.get().isFinishing()) under.controller.restart().resume();
                    }
                    again = true;
                }
            }
        }
    }

    private void launch(Intent intent, int requestCode) {
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (cls == null) {
            outside(intent, requestCode);
            return;
        }
        try {
            Class<? extends Activity> c = Class.forName(cls).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = 0; i < stack.size(); i++) {
                    if (stack.get(i).controller.get().getClass() == c) {
                        while (stack.size() > i) {
                            Entry e = stack.remove(stack.size() - 1);
                            if (!e.controller.get().isDestroyed()) e.controller.pause().stop().destroy();
                        }
                        break;
                    }
                }
            }
            start(c, intent);
            stack.get(stack.size() - 1).requestCode = requestCode;
        } catch (ClassNotFoundException e) {
            outside(intent, requestCode);
        }
    }

    private void outside(Intent intent, int requestCode) {
        outside.add(intent);
        if (requestCode >= 0) waiting.put(intent, requestCode);
    }

    private static void deliver(Activity a, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(a, requestCode, resultCode, data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Hands a result to the top activity as if an outside activity had answered its request. */
    public void answer(int requestCode, int resultCode, Intent data) {
        deliver(top(), requestCode, resultCode, data);
        settle(0);
    }

    /**
     * Answers the last outside request that waits for a result as the device's app would: a gallery
     * pick gets the file's Uri, a camera or crop request that names an output gets the image there.
     */
    public void pick(java.io.File file) throws java.io.IOException {
        for (int i = outside.size() - 1; i >= 0; i--) {
            Integer code = waiting.remove(outside.get(i));
            if (code == null) continue;
            android.net.Uri out = outside.get(i).getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (out != null) java.nio.file.Files.copy(file.toPath(), new java.io.File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            answer(code, Activity.RESULT_OK, out == null ? new Intent().setData(android.net.Uri.fromFile(file)) : null);
            return;
        }
        throw new AssertionError("no outside request waits for a result");
    }

    // ---- windows and views ----

    /** The root views of all windows, bottom first. */
    @SuppressWarnings("unchecked")
    public static List<View> roots() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(global));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The windows a person sees now: the top activity, then what lies over it, and toasts. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity a = top();
        if (a == null) return out;
        View decor = a.getWindow().getDecorView();
        out.add(decor);
        List<View> all = roots();
        int at = all.indexOf(decor);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            boolean toast = ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_TOAST;
            if ((i > at || toast) && v.isShown() && !isActivityDecor(v)) out.add(v);
        }
        return out;
    }

    private boolean isActivityDecor(View v) {
        for (Entry e : stack) if (e.controller.get().getWindow().getDecorView() == v) return true;
        return false;
    }

    /** The rows of the shown list with this id, its header and footer views left out. */
    public int rows(String listId) {
        android.widget.ListView lv = (android.widget.ListView) find(listId);
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Finds a shown view by id name or by its text (or hint), in the topmost window first. */
    public View find(String key) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = find(ws.get(i), key);
            if (v != null) return v;
        }
        throw new AssertionError("no view '" + key + "' on " + describe());
    }

    private static View find(View v, String key) {
        if (!v.isShown()) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (key.contentEquals(t.getText()) || (t.getText().length() == 0 && t.getHint() != null && key.contentEquals(t.getHint()))) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Taps a view: the nearest clickable one, or the list row it sits in. */
    public void tap(String key) {
        tap(find(key));
    }

    public void tap(View v) {
        View c = v;
        while (c != null) {
            if (c.hasOnClickListeners() || (c instanceof android.widget.CompoundButton)) {
                // a device ignores a touch on a disabled view
                if (!c.isEnabled()) throw new AssertionError((c instanceof TextView ? ((TextView) c).getText() : idName(c)) + " is disabled");
                c.performClick();
                settle(50);
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                settle(50);
                return;
            }
            if (c instanceof android.widget.TabHost && v instanceof TextView) {
                // a tab's indicator: the host switches to the tab it names
                ((android.widget.TabHost) c).setCurrentTabByTag(((TextView) v).getText().toString());
                settle(50);
                return;
            }
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        }
        v.performClick();
        settle(50);
    }

    public void longPress(String key) {
        View c = find(key);
        while (c != null) {
            if (c.isLongClickable() && c.performLongClick()) break;
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
                if (l != null) l.onItemLongClick(list, c, pos, list.getItemIdAtPosition(pos));
                break;
            }
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        }
        settle(50);
    }

    private EditText field(String key) {
        View v = find(key);
        if (!(v instanceof EditText)) throw new AssertionError(key + " is no text field");
        return (EditText) v;
    }

    public void type(String key, String text) {
        field(key).setText(text);
        settle(20);
    }

    /** Sends the field's action (search, done...) as its keyboard's action key does. */
    public void enter(String key) {
        EditText v = field(key);
        v.onEditorAction(v.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        settle(20);
    }

    public void back() {
        List<View> ws = windows();
        // keys go to the topmost window that takes focus (a toast does not)
        while (ws.size() > 1 && (((android.view.WindowManager.LayoutParams) ws.get(ws.size() - 1).getLayoutParams()).flags
                & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) ws.remove(ws.size() - 1);
        View over = ws.get(ws.size() - 1);
        if (ws.size() > 1) {
            over.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            over.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            Activity a = top();
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle(50);
    }

    /** All shown texts of the screen, for assertions. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) texts(w, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    /** The screen as text: the activity, then each shown view with an id or a text. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append(" ==\n");
        List<View> ws = windows();
        for (int i = 0; i < ws.size(); i++) {
            if (i > 0) sb.append("-- window over it --\n");
            describe(ws.get(i), 0, sb);
        }
        return sb.toString();
    }

    private static void describe(View v, int depth, StringBuilder sb) {
        if (!v.isShown()) return;
        String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().toString();
            if (text.isEmpty() && t.getHint() != null) text = "(" + t.getHint() + ")";
        }
        boolean row = v.getParent() instanceof AdapterView;
        if (id != null || (text != null && !text.isEmpty()) || row) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(row ? "row " : "").append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (v instanceof EditText) sb.append(" [field]");
            if (text != null && !text.isEmpty()) sb.append(" \"").append(text.replace('\n', ' ')).append('"');
            sb.append('\n');
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), depth, sb);
        }
    }

    // ---- the app's toast ----

    { // each test is a new run of the app: nothing a former test left in the app's statics may stay
        clearToast(); // its toast (the timer died with that test's looper) would hide new ones
        try { // the HTTP service keeps its loading dialog on the first caller's window
            Field f = Class.forName("com.telbetra.food.service.HttpService").getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the app's toast time out now (1.5 s of the app's clock): ToastUtils shows one toast at a time. */
    public void clearToast() {
        try {
            Class<?> t = Class.forName("com.telbetra.food.utils.ToastUtils");
            Field wm = t.getDeclaredField("wm"), view = t.getDeclaredField("msgView");
            wm.setAccessible(true);
            view.setAccessible(true);
            if (view.get(null) != null) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
            if (view.get(null) != null) {
                try { ((android.view.WindowManager) wm.get(null)).removeView((View) view.get(null)); } catch (Exception ignored) { }
            }
            wm.set(null, null);
            view.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- the device's media scanner ----

    { Robolectric.setupContentProvider(MediaScanner.class, "media"); } // a camera intent with a file:// output asks it (targetSdk 22)

    /** Answers MediaStore.scanFile with the file's own Uri (a device would index it and answer a content Uri). */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }
}
