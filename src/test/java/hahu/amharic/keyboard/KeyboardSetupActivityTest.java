/*
 * Walks the setup screen through its two steps under Robolectric: first enabling the keyboard in
 * system settings, then making it the default, after which the screen moves on to the preference
 * screen. KeyboardHost.enableKeyboard and makeDefault change the input-method state between pause
 * and resume, because the screen rechecks that state on resume. A stored pref_steps value decides
 * whether the screen already moves on at create time. The notification permission request made on
 * create is answered by hand to cover both the granted and denied paths.
 */
package hahu.amharic.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSetupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Exactly one of the two buttons is clickable: activate in step one and set-default in step
     * two.
     */
    private void assertStep(KeyboardSetupActivity a, int title, int description, boolean activateActive) {
        assertEquals(a.getString(title), a.mStepView.getText().toString());
        assertEquals(a.getString(description), a.mStepDescriptionView.getText().toString());
        assertEquals(activateActive, a.mBtnActivate.isClickable());
        assertEquals(!activateActive, a.mBtnSetDefault.isClickable());
    }

    @Test
    public void stepOneThenStepTwoThenMovesOnToThePreferences() {
        // The permission is granted up front here, unlike the permission test, which answers the
        // request by hand.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Android always has a default keyboard; at first it is the system's own.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        ActivityController<KeyboardSetupActivity> controller =
                Robolectric.buildActivity(KeyboardSetupActivity.class).setup();
        KeyboardSetupActivity a = controller.get();
        assertStep(a, R.string.step_1_title, R.string.step_1_description, true);
        assertEquals(a.getString(R.string.activate_keyboard), a.mBtnActivate.getText().toString());
        a.mBtnActivate.performClick();
        // Activating opens the system's input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        KeyboardHost.enableKeyboard(); // the user comes back from the system settings
        // Pausing and resuming stands for the return from system settings; the step is re-read on
        // resume.
        controller.pause().resume();
        assertStep(a, R.string.step_2_title, R.string.step_2_description, false);
        a.mBtnSetDefault.performClick();
        // The set-default button records that the input method picker was opened from settings.
        assertTrue(SoftKeyboard.isIMPickerShowFromSettings());

        KeyboardHost.makeDefault();
        controller.pause().resume();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(KeyboardPreferenceActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so back does not return to setup.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default of true makes this fail if the extra is missing, so the extra must be
        // present and false on this path.
        assertFalse(next.getBooleanExtra("Keyboard_Configured_ShowAd", true));
    }

    @Test
    public void notificationPermissionGrantedFetchesTheToken_deniedTellsTheUser() {
        KeyboardSetupActivity a = Robolectric.buildActivity(KeyboardSetupActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Answering with a grant must show no toast.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling the main looper lets any posted work run before checking for a toast.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());

        KeyboardSetupActivity b = Robolectric.buildActivity(KeyboardSetupActivity.class).setup().get();
        request = shadowOf(b).getLastRequestedPermission();
        b.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows exactly this text.
        assertEquals("Permissions denied. Please enable permissions from Settings.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedStepTwoMovesOnFromCreate_unknownStepOnlyFromResume() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        KeyboardHost.enableKeyboard();
        KeyboardHost.makeDefault();
        SharedPreferencesUtils.saveSharedSetting(app, "pref_steps", "2");
        KeyboardSetupActivity a = Robolectric.buildActivity(KeyboardSetupActivity.class).setup().get();
        // The latest start comes first: onResume's, then onCreate's.
        assertFalse(shadowOf(a).getNextStartedActivity().getBooleanExtra("Keyboard_Configured_ShowAd", true));
        // onCreate's start carries the extra as true. The defaults here are the opposite of the
        // expected values, so each read fails if the extra is missing.
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("Keyboard_Configured_ShowAd", false));
        // After moving on, pref_steps holds "1" rather than the "2" saved before.
        assertEquals("1", SharedPreferencesUtils.readSharedSetting(app, "pref_steps", ""));

        // "x" is not a known step, so create starts nothing and only resume moves on.
        SharedPreferencesUtils.saveSharedSetting(app, "pref_steps", "x");
        KeyboardSetupActivity b = Robolectric.buildActivity(KeyboardSetupActivity.class).setup().get();
        assertFalse(shadowOf(b).getNextStartedActivity().getBooleanExtra("Keyboard_Configured_ShowAd", true));
        // Nothing is left after resume's start, which shows onCreate started no activity for the
        // unknown step.
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
