package hahu.amharic.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start here: Robolectric hosts it as Android would. Launches the launcher activity and
 * prints its screen, walks its two setup steps (tapping each button, then enabling the keyboard and
 * making it the default, as the user does in the system's screens), binds the keyboard to the
 * preview screen's text field, then reads commands from standard input:
 *   KEY (a label or code, e.g. -46566 or ሳ), long KEY, double KEY  - touch keys of the keyboard
 *                   (of the popup keyboard while a long press's popup is on screen)
 *   pick N        - tap word N of the candidate strip
 *   open NAME     - start screen hahu.amharic.keyboard.NAME and print it
 *   click ID      - tap the view with that id (in a shown dialog first; in a list, item N or the item with that text),
 *                   else the view or row showing that text
 *   back          - leave the current screen and type into the field again
 *   field TYPE    - bind the field again as a text, number, phone or date field
 *   swipe left|right - a quick swipe across the keyboard
 *   hard KEY      - a hardware key press (KeyEvent name without KEYCODE_, e.g. A)
 *   allow | deny  - answer the setup screen's notification permission request
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class Start {
    /**
     * The activity that click, show and the printed state act on; the latest screen shown, not
     * necessarily the one on top.
     */
    private Activity screen;
    private KeyboardHost host;
    private String shownTheme;
    /**
     * The setup activity: allow and deny always answer its last permission request, even after
     * other screens have been shown.
     */
    private Activity permissionAsker;
    /**
     * How many of the app's toasts are already printed, so each state only prints toasts shown
     * since the last line.
     */
    private int toastsShown;
    /** The sound effect the app played since the last line, or -1. */
    private int soundEffect = -1;

    /**
     * Runs the test through JUnit so it can read standard input. It always exits with status 0,
     * even after a failure; a failure shows only as its printed trace.
     */
    public static void main(String[] args) {
        for (Failure failure : new JUnitCore().run(Start.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        // Android always has a default keyboard: the system's own, until the user picks this one.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        // Installed before any activity is built, so the app's first call to the input method
        // manager already goes through the proxy.
        watch(Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker"), "sServiceCache", (call, args) -> {
            if (call.equals("showInputMethodPickerFromClient")) {
                System.out.println("* the system's input method picker is shown");
            }
        });
        watch(android.media.AudioManager.class, "sService", (call, args) -> {
            if (call.startsWith("playSoundEffect")) {
                soundEffect = (int) args[0];
            }
        });
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        ActivityController<KeyboardSetupActivity> setup = Robolectric.buildActivity(KeyboardSetupActivity.class).setup();
        show(setup.get());
        followStartedScreens();
        permissionAsker = setup.get();
        // Step 1: the user taps the button, then enables the keyboard in the system's settings.
        click("Enable Amharic Keyboard");
        followStartedScreens();
        KeyboardHost.enableKeyboard();
        System.out.println("* keyboard enabled in the system's input method settings");
        // Pausing and resuming stands for the user coming back from the system's settings, so the
        // screen can show the changed step.
        show(setup.pause().resume().get());
        // Step 2: the user taps the button, then picks the keyboard; the system starts it.
        click("Choose Amharic Keyboard");
        KeyboardHost.makeDefault();
        System.out.println("* keyboard chosen as the default input method");
        Activity preview = Robolectric.buildActivity(KeyboardPreviewActivity.class).setup().get();
        EditText field = KeyboardHost.find(preview.getWindow().getDecorView(), EditText.class);
        // The field is focused before the keyboard is bound to it, as it would be when the user
        // taps into it.
        field.requestFocus();
        host = new KeyboardHost(field);
        followStartedScreens();
        state();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // A person's key presses are seconds apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Vibration and sound are cleared before each command, so the feedback line reports
            // only what this line caused.
            ShadowVibrator.reset();
            soundEffect = -1;
            // A RuntimeException, such as a bad number after pick, is printed and the loop goes
            // on. A checked one, such as an unknown class after open, ends the run.
            try {
                command(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            followStartedScreens();
            state();
        }
    }

    private void command(String line) throws Exception {
        // Only the first space splits: "long ሳ" gives the command "long" and the argument "ሳ". Any
        // unknown first word sends the whole line to tap, so "-46566" or "ሳ" alone is a key.
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "long": host.longPress(arg); break;
            case "double": host.doubleTap(arg); break;
            case "pick": host.pick(Integer.parseInt(arg)); break;
            case "open":
                show(Robolectric.buildActivity(Class.forName("hahu.amharic.keyboard." + arg)
                        .asSubclass(Activity.class)).setup().get());
                break;
            case "click":
                click(arg);
                show(screen);
                break;
            case "back":
                host.finish();
                host.bind();
                break;
            case "field":
                // Any type other than number, phone or date gives 0 (TYPE_NULL), which is how
                // "field text" binds a plain field.
                host.inputType = arg.equals("number") ? InputType.TYPE_CLASS_NUMBER : arg.equals("phone")
                        ? InputType.TYPE_CLASS_PHONE : arg.equals("date") ? InputType.TYPE_CLASS_DATETIME : 0;
                host.finish();
                host.bind();
                break;
            case "allow":
            case "deny":
                // The user's answer in the system's permission dialog.
                org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                        shadowOf(permissionAsker).getLastRequestedPermission();
                if (words[0].equals("allow")) {
                    // The permission is granted in the shadow application before the callback
                    // runs, so checks the activity makes inside the callback see it.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                }
                int[] results = new int[request.requestedPermissions.length];
                // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
                java.util.Arrays.fill(results, words[0].equals("allow") ? 0 : -1);
                permissionAsker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                System.out.println("* notification permission: " + words[0]);
                break;
            case "swipe": host.swipe(arg.equals("left")); break;
            case "hard": host.hardKey(KeyEvent.keyCodeFromString("KEYCODE_" + arg)); break;
            default: host.tap(line);
        }
        KeyboardHost.settle();
    }

    private void click(String id) {
        // The lookup order: an item in a shown dialog's list, matched by index or text; then a
        // resource id, in a shown dialog first; then a view showing exactly that text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (listOf(dialog) != null) {
            android.widget.ListView list = listOf(dialog);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // An index match comes before a text match, so "1" picks the item at index 1 even
                // if another item reads "1". Each row is built fresh with getView(i, null, list).
                if (id.equals(Integer.toString(i)) || texts(adapter.getView(i, null, list)).contains(id)) {
                    list.performItemClick(adapter.getView(i, null, list), i, i);
                    host.report();
                    return;
                }
            }
        }
        // getIdentifier returns 0 when the app has no such id; the lookup then falls through to
        // text.
        int viewId = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
        boolean open = dialog != null && dialog.isShowing();
        View view = viewId == 0 ? null : open && dialog.findViewById(viewId) != null
                ? dialog.findViewById(viewId) : screen.findViewById(viewId);
        if (view == null) {
            // Else the view showing that text (in a shown dialog first): tap it, or its row.
            ArrayList<View> found = new ArrayList<>();
            // The null entry stands for the screen. The screen is searched only when the shown
            // dialog gave no match.
            for (Dialog shown : new Dialog[]{dialog, null}) {
                if (found.isEmpty() && (shown == null || shown.isShowing())) {
                    (shown == null ? screen.getWindow() : shown.getWindow()).getDecorView()
                            .findViewsWithText(found, id, View.FIND_VIEWS_WITH_TEXT);
                    // findViewsWithText also matches text that merely contains id, ignoring case,
                    // so only views whose text equals id exactly are kept.
                    found.removeIf(v -> !(v instanceof TextView) || !id.contentEquals(((TextView) v).getText()));
                }
            }
            // Walks up from the first exact match. A row of an AdapterView gets an item click;
            // otherwise the first clickable view on the way (the match itself included) is
            // clicked.
            for (View v = found.isEmpty() ? null : found.get(0); v != null && view == null;
                    v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int i = list.getPositionForView(v);
                    list.performItemClick(v, i, list.getItemIdAtPosition(i));
                    host.report();
                    return;
                }
                view = v.isClickable() ? v : null;
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + id + " on " + screen.getClass().getSimpleName());
        }
        view.performClick();
    }

    /** Starts each screen the app asked for, as Android would, and prints it. */
    private void followStartedScreens() throws Exception {
        // At most five started screens are followed per call, so screens that start one another on
        // every launch cannot loop for ever.
        for (int i = 0; i < 5; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Starts made through the application come first, then those made from the current
            // screen.
            if (intent == null && screen != null) {
                intent = shadowOf(screen).getNextStartedActivity();
            }
            if (intent == null) {
                return;
            }
            // An intent with no component, such as a share or view intent, is printed rather than
            // started. The extra text is shown when it carries no data.
            if (intent.getComponent() == null) {
                System.out.println("* intent " + intent.getAction() + " " + (intent.getData() != null
                        ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT)));
                continue;
            }
            show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get());
        }
    }

    private void show(Activity activity) {
        screen = activity;
        // Pending main-looper work runs first, so the printed texts are those after layout and any
        // posted updates.
        KeyboardHost.settle();
        System.out.println("[" + activity.getClass().getSimpleName() + "] "
                + String.join(" | ", texts(activity.getWindow().getDecorView())));
    }

    private void state() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (listOf(dialog) != null) {
            android.widget.ListView list = listOf(dialog);
            List<String> items = new ArrayList<>();
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                items.add(i + ": " + String.join(" ", texts(list.getAdapter().getView(i, null, list))));
            }
            System.out.println("dialog: " + items);
        } else if (dialog != null && dialog.isShowing() && dialog != host.service.getWindow()) {
            View content = dialog.getWindow().getDecorView();
            List<String> texts = texts(content);
            // A shown dialog with no visible text is described by the app's ids in it instead.
            System.out.println("dialog: " + (texts.isEmpty() ? ids(content) : texts));
        }
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (android.widget.Toast toast : toasts.subList(toastsShown, toasts.size())) {
            System.out.println("toast: " + KeyboardHost.read(Shadow.extract(toast), "text"));
        }
        toastsShown = toasts.size();
        long vibration = shadowOf(host.service.getSystemService(android.os.Vibrator.class)).getMilliseconds();
        // Printed only when the line caused a vibration or a sound.
        if (vibration > 0 || soundEffect >= 0) {
            System.out.println("feedback: vibration " + vibration + " ms, sound " + constant(soundEffect));
        }
        android.inputmethodservice.KeyboardView popup = host.popup();
        if (popup != null) {
            List<String> labels = new ArrayList<>();
            for (android.inputmethodservice.Keyboard.Key key : popup.getKeyboard().getKeys()) {
                labels.add(String.valueOf(key.label));
            }
            System.out.println("popup: " + labels);
        }
        System.out.println("field: " + host.text());
        System.out.println("keyboard: " + host.keyboardName() + (host.hidden ? " (hidden)" : ""));
        System.out.println("strip: " + host.candidates());
        String theme = "keys on " + colour(host.view()) + ", strip on " + colour(host.strip())
                + ", hints in " + font(host.view().mTypeface);
        // The theme line is printed only when it differs from the last one printed.
        if (!theme.equals(shownTheme)) {
            System.out.println("theme: " + (shownTheme = theme));
        }
    }

    /** The name of AudioManager's FX_ constant with the value, or none. */
    private static String constant(int effect) throws IllegalAccessException {
        for (java.lang.reflect.Field field : android.media.AudioManager.class.getFields()) {
            // Static fields, hence getInt(null). The first FX_ field with that value gives the
            // name.
            if (field.getName().startsWith("FX_") && field.getInt(null) == effect) {
                return field.getName();
            }
        }
        return "none";
    }

    /**
     * Wraps the system service that owner keeps in the static field (from its getService()), so
     * that the listener hears each call the app makes to it before the service takes it.
     */
    private static void watch(Class<?> owner, String cache, java.util.function.BiConsumer<String, Object[]> listener)
            throws ReflectiveOperationException {
        // Calling getService() first fills the cache with the real service. The field then gets a
        // proxy of the field's interface type that forwards every call to that service.
        java.lang.reflect.Method get = owner.getDeclaredMethod("getService");
        get.setAccessible(true);
        Object service = get.invoke(null);
        java.lang.reflect.Field field = owner.getDeclaredField(cache);
        field.setAccessible(true);
        field.set(null, java.lang.reflect.Proxy.newProxyInstance(owner.getClassLoader(), new Class<?>[]{field.getType()},
                (proxy, method, args) -> {
                    listener.accept(method.getName(), args);
                    try {
                        return method.invoke(service, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        // The service's own exception is rethrown unwrapped, so the app sees what
                        // it would without the proxy.
                        throw e.getCause();
                    }
                }));
    }

    /** The app's ids of the view and the views in it. */
    private static List<String> ids(View view) {
        List<String> ids = new ArrayList<>();
        android.content.res.Resources res = view.getResources();
        // Only the app's own ids are listed: their top byte is 0x7f, e.g. 0x7f0a0012 >>> 24 =
        // 0x7f. Framework ids and views with no id are skipped.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            ids.add(res.getResourceEntryName(view.getId()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ids.addAll(ids(((ViewGroup) view).getChildAt(i)));
        }
        return ids;
    }

    /** The name of the app's font that is the typeface. */
    private static String font(android.graphics.Typeface typeface) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"abyssinica", "addisabeba", "nyala"}) {
            // Compared by identity: only the very Typeface instance the font lookup returns counts
            // as that font.
            if (androidx.core.content.res.ResourcesCompat.getFont(context,
                    context.getResources().getIdentifier(name, "font", context.getPackageName())) == typeface) {
                return name;
            }
        }
        return "?";
    }

    /** The list of a shown alert dialog (the framework's or androidx's, as preference screens show), else null. */
    private static android.widget.ListView listOf(Dialog dialog) {
        return dialog == null || !dialog.isShowing() ? null : dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getListView() : null;
    }

    /** The view's background colour, as #RRGGBB. */
    private static String colour(View view) {
        // The mask drops the alpha byte: 0xFF8E1414 prints as #8E1414. A missing view or a
        // background that is not a plain colour gives "none".
        return view != null && view.getBackground() instanceof android.graphics.drawable.ColorDrawable ? String.format("#%06X",
                0xFFFFFF & ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor()) : "none";
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // A checkbox or switch adds its state after its own text, e.g. "Vibrate", "[on]".
        if (view instanceof android.widget.CompoundButton) {
            texts.add(((android.widget.CompoundButton) view).isChecked() ? "[on]" : "[off]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
