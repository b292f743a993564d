package hahu.amharic.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.textservice.SuggestionsInfo;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Plays Android's part for the input method under Robolectric: enables SoftKeyboard and makes it
 * the default, binds it to a text field, and taps keys through the keyboard view with touches at
 * their centres, reporting each edit back as the framework does.
 */
public class KeyboardHost {
    public final SoftKeyboard service;
    public final EditText field;
    private final ServiceController<SoftKeyboard> controller;
    private InputConnection connection;
    private int selStart;
    private int selEnd;
    private int candStart = -1;
    private int candEnd = -1;
    private final List<String> keyboardNames = new ArrayList<>();
    private final List<List<Integer>> keyboardCodes = new ArrayList<>();
    /** The field's selection and composing region after each edit, not yet reported. */
    private final List<int[]> edits = new ArrayList<>();
    private int batch;
    /** The input type the field is bound with (as its editor info reports it); 0: the field's own. */
    public int inputType;
    /** Whether the service asked the system to hide it since the field was last bound. */
    public boolean hidden;

    /** Enables the keyboard in the system list, as the user does in the input method settings. */
    public static void enableKeyboard() {
        Context context = RuntimeEnvironment.getApplication();
        InputMethodInfo info = new InputMethodInfo(context.getPackageName(),
                SoftKeyboard.class.getName(), "Amharic", KeyboardPreferenceActivity.class.getName());
        InputMethodManager manager = context.getSystemService(InputMethodManager.class);
        shadowOf(manager).setInputMethodInfoList(Collections.singletonList(info));
        shadowOf(manager).setEnabledInputMethodInfoList(Collections.singletonList(info));
    }

    /** Makes the keyboard the default input method, as the system's picker does. */
    public static void makeDefault() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(context, SoftKeyboard.class).flattenToShortString());
    }

    /** Enables the keyboard, makes it the default and binds it to the preview screen's field. */
    public static KeyboardHost onPreviewField() {
        enableKeyboard();
        makeDefault();
        android.app.Activity preview = Robolectric.buildActivity(KeyboardPreviewActivity.class).setup().get();
        EditText field = find(preview.getWindow().getDecorView(), EditText.class);
        field.requestFocus();
        return new KeyboardHost(field);
    }

    /** Starts the service and binds it to the field, with the field's own editor info. */
    public KeyboardHost(EditText field) {
        this.field = field;
        controller = Robolectric.buildService(SoftKeyboard.class).create();
        service = controller.get();
        // The window token the system hands the input method (InputMethod.attachToken).
        try {
            java.lang.reflect.Method setToken = service.getWindow().getClass()
                    .getDeclaredMethod("setToken", android.os.IBinder.class);
            setToken.setAccessible(true);
            setToken.invoke(service.getWindow(), new android.os.Binder());
            // The system's side of the service's own requests: hiding itself (the close key).
            Class<?> ops = Class.forName("com.android.internal.inputmethod.IInputMethodPrivilegedOperations");
            Field privOps = android.inputmethodservice.InputMethodService.class.getDeclaredField("mPrivOps");
            privOps.setAccessible(true);
            privOps.getType().getMethod("set", ops).invoke(privOps.get(service), java.lang.reflect.Proxy.newProxyInstance(
                    ops.getClassLoader(), new Class<?>[]{ops}, (proxy, method, args) -> {
                        if (method.getName().equals("hideMySoftInput")) {
                            hidden = true;
                            ((java.util.concurrent.CompletableFuture<Object>) args[3]).complete(null);
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        playSpellChecker();
        bind();
    }

    /** (Re)starts input on the field: startInput, then onStartInputView, as the framework does. */
    public void bind() {
        EditorInfo info = new EditorInfo();
        InputConnection editor = field.onCreateInputConnection(info);
        if (editor == null) {
            editor = new BaseInputConnection(field, true);
        }
        if (inputType != 0) {
            info.inputType = inputType;
        }
        // The editor reports its selection after every edit made outside a batch, as Android's does.
        connection = new InputConnectionWrapper(editor, true) {
            @Override public boolean beginBatchEdit() { batch++; return super.beginBatchEdit(); }
            @Override public boolean endBatchEdit() { boolean r = super.endBatchEdit(); batch--; note(); return r; }
            @Override public boolean commitText(CharSequence t, int p) { boolean r = super.commitText(t, p); note(); return r; }
            @Override public boolean setComposingText(CharSequence t, int p) { boolean r = super.setComposingText(t, p); note(); return r; }
            @Override public boolean finishComposingText() { boolean r = super.finishComposingText(); note(); return r; }
            @Override public boolean deleteSurroundingText(int b, int a) { boolean r = super.deleteSurroundingText(b, a); note(); return r; }
        };
        // The screen in front has window focus, so its views get the key events the service sends.
        if (!field.hasWindowFocus()) {
            org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowViewRootImpl>extract(
                    field.getRootView().getViewRootImpl()).callWindowFocusChanged(true);
        }
        edits.clear();
        candStart = candEnd = -1;
        hidden = false;
        info.initialSelStart = selStart = Selection.getSelectionStart(field.getText());
        info.initialSelEnd = selEnd = Selection.getSelectionEnd(field.getText());
        service.onCreateInputMethodInterface().startInput(connection, info);
        service.onStartInputView(info, false);
        service.getWindow().show();
        settle();
    }

    public void finish() {
        service.onFinishInputView(true);
        service.onFinishInput();
        settle();
    }

    public AmharicKeyboardView view() {
        View view = service.getWindow().getWindow().getDecorView();
        AmharicKeyboardView found = find(view, AmharicKeyboardView.class);
        View strip = find(view, CandidateView.class);
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        for (View v : new View[]{found, strip}) {
            if (v != null) {
                v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
        }
        // Drawn as the screen shows it before the user's next touch (the view sets key icons and popups there).
        if (found != null && found.getWidth() > 0 && found.getHeight() > 0) {
            found.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    found.getWidth(), found.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        return found;
    }

    public CandidateView strip() {
        view();
        return find(service.getWindow().getWindow().getDecorView(), CandidateView.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The keyboard view of the popup keyboard a long press opened, while it is on screen; else null. */
    public KeyboardView popup() {
        AmharicKeyboardView view = view();
        return (boolean) read(view, "mMiniKeyboardOnScreen") ? (KeyboardView) read(view, "mMiniKeyboard") : null;
    }

    /** The view the user touches: the popup keyboard while one is on screen, else the keyboard. */
    private KeyboardView touched() {
        KeyboardView popup = popup();
        return popup != null ? popup : view();
    }

    /** The key whose label or first code is the given text, on the popup keyboard or else the keyboard shown. */
    public Keyboard.Key key(String name) {
        KeyboardView shown = touched();
        for (Keyboard.Key key : shown.getKeyboard().getKeys()) {
            if ((key.label != null && name.contentEquals(key.label))
                    || (key.codes.length > 0 && name.equals(Integer.toString(key.codes[0])))) {
                return key;
            }
        }
        throw new IllegalArgumentException("no key " + name + " on " + (shown instanceof AmharicKeyboardView ? keyboardName() : "the popup"));
    }

    public void tap(String name) {
        press(key(name), 0);
    }

    public void longPress(String name) {
        press(key(name), 1000);
    }

    /** Taps a key twice in quick succession (e.g. shift for caps lock). */
    public void doubleTap(String name) {
        tap(name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(name);
    }

    /** Types each character or key name in turn. */
    public void type(String... names) {
        for (String name : names) {
            tap(name);
        }
    }

    /** Touches the key at its centre, on the popup keyboard while one is on screen, as the user does. */
    private void press(Keyboard.Key key, long holdMillis) {
        KeyboardView view = touched();
        float x = view.getPaddingLeft() + key.x + key.width / 2f;
        float y = view.getPaddingTop() + key.y + key.height / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis + 10));
        touch(view, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
        report();
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** A quick swipe across the keyboard, from one side to the other (left: towards the left). */
    public void swipe(boolean left) {
        AmharicKeyboardView view = view();
        float y = view.getHeight() / 2f;
        float from = view.getWidth() * (left ? 0.9f : 0.1f);
        float step = view.getWidth() * (left ? -0.2f : 0.2f);
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(view, down, SystemClock.uptimeMillis(), i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    from + i * step, y);
        }
        report();
    }

    /** Taps word index of the candidate strip at its centre. */
    public void pick(int index) {
        CandidateView strip = strip();
        float[] edges = (float[]) read(strip, "mWordEdges");
        float x = (edges[index] + edges[index + 1]) / 2;
        long now = SystemClock.uptimeMillis();
        strip.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        report();
    }

    /** Delivers a hardware key press to the service, as the framework does before the editor. */
    public void hardKey(int keyCode) {
        android.view.KeyEvent event = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode);
        if (!service.onKeyDown(keyCode, event)) {
            field.onKeyDown(keyCode, event);
        }
        report();
    }

    /** The system spell checker's answer for the word, where Robolectric has none. */
    public void spellCheckerAnswers(String... words) {
        service.onGetSuggestions(new SuggestionsInfo[]{new SuggestionsInfo(
                words.length == 0 ? 0 : SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO, words)});
        settle();
    }

    /**
     * Plays the system spell checker, where Robolectric has none (the service's session is null):
     * gives the service a session that answers each request later on the main thread, as Android
     * does, with no suggestions of its own, so that the keyboard adds its dictionary's words.
     */
    void playSpellChecker() {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeInt(0);
        parcel.writeString("host/SpellChecker");
        parcel.writeString(null);
        android.content.pm.ResolveInfo resolveInfo = new android.content.pm.ResolveInfo();
        resolveInfo.serviceInfo = new android.content.pm.ServiceInfo();
        resolveInfo.serviceInfo.applicationInfo = service.getApplicationInfo();
        resolveInfo.writeToParcel(parcel, 0);
        parcel.writeTypedList(new ArrayList<android.view.textservice.SpellCheckerSubtype>());
        parcel.setDataPosition(0);
        android.view.textservice.SpellCheckerInfo info =
                android.view.textservice.SpellCheckerInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        service.mSpellCheckerSession = new android.view.textservice.SpellCheckerSession(info,
                service.getSystemService(android.view.textservice.TextServicesManager.class), service, main::post) {
            @Override
            public void getSuggestions(android.view.textservice.TextInfo textInfo, int suggestionsLimit) {
                main.post(() -> service.onGetSuggestions(new SuggestionsInfo[]{new SuggestionsInfo(0, new String[0])}));
            }
        };
    }

    /** Reports the editor's new selection and composing region, as the framework does. */
    public void report() {
        settle();
        note();
        while (!edits.isEmpty()) {
            int[] edit = edits.remove(0);
            if (edit[0] != selStart || edit[1] != selEnd || edit[2] != candStart || edit[3] != candEnd) {
                service.onUpdateSelection(selStart, selEnd, edit[0], edit[1], edit[2], edit[3]);
                selStart = edit[0];
                selEnd = edit[1];
                candStart = edit[2];
                candEnd = edit[3];
                settle();
                note();
            }
        }
    }

    /** Records the field's selection and composing region when they changed since the last record. */
    private void note() {
        if (batch > 0) {
            return;
        }
        android.text.Spannable text = field.getText();
        int[] now = {Selection.getSelectionStart(text), Selection.getSelectionEnd(text),
                BaseInputConnection.getComposingSpanStart(text), BaseInputConnection.getComposingSpanEnd(text)};
        int[] last = edits.isEmpty() ? new int[]{selStart, selEnd, candStart, candEnd} : edits.get(edits.size() - 1);
        if (now[0] != last[0] || now[1] != last[1] || now[2] != last[2] || now[3] != last[3]) {
            edits.add(now);
        }
    }

    /** Runs the main looper until background tasks are done and nothing is left to run now. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String text() {
        return field.getText().toString();
    }

    @SuppressWarnings("unchecked")
    public List<String> candidates() {
        return new ArrayList<>((List<String>) read(strip(), "mSuggestions"));
    }

    /** The name of the res/xml file of the keyboard now shown, found by its keys' codes. */
    public String keyboardName() {
        Keyboard shown = view().getKeyboard();
        if (keyboardNames.isEmpty()) {
            for (Field field : R.xml.class.getFields()) {
                try {
                    Keyboard keyboard = new Keyboard(service, field.getInt(null));
                    if (keyboard.getKeys().isEmpty()) {
                        continue;
                    }
                    keyboardNames.add(field.getName());
                    keyboardCodes.add(codes(keyboard));
                } catch (RuntimeException | IllegalAccessException notAKeyboard) {
                    // method.xml, dictionary.xml and the preference screens are no keyboards.
                }
            }
        }
        int index = keyboardCodes.indexOf(codes(shown));
        return index < 0 ? "?" : keyboardNames.get(index);
    }

    private static List<Integer> codes(Keyboard keyboard) {
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            codes.add(key.codes.length > 0 ? key.codes[0] : 0);
        }
        return codes;
    }

    /** The value of the target's field, declared in its class or a superclass. */
    static Object read(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // Declared further up.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name);
    }
}
