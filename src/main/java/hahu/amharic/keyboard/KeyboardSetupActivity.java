/*
 * Guides the user through turning on the keyboard in two steps, then hands off to
 * KeyboardPreferenceActivity. Step 1 asks the user to enable the input method in system settings,
 * and step 2 asks them to pick it as the default. The current step is stored as the string
 * "pref_steps" and read in onCreate. onResume then recomputes it from the live system state and
 * rewrites it as "0" or "1". Once the keyboard is both enabled and default, the preference screen
 * starts in a new task that clears this one. The screen also shows a banner and a medium-rectangle
 * ad, and asks for notification permission before fetching a messaging token.
 */
package hahu.amharic.keyboard;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;

import hahu.amharic.keyboard.utils.AudienceNetworkInitializeHelper;
import hahu.amharic.keyboard.utils.ConnectivityUtil;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

import java.util.List;

public class KeyboardSetupActivity extends AppCompatActivity {
    private static final String TAG = KeyboardSetupActivity.class.getSimpleName();
    TextView mStepView, mStepDescriptionView;
    Button mBtnActivate, mBtnSetDefault;
    ImageView mImgAppLogo;
    //Facebook Ads
    private AdView mAdView, mAdViewMediumRectangle;
    /**
     * Registered in onCreate, before requestNotificationPermission can launch it. Its callback
     * fetches the token on grant or explains the denial in a toast.
     */
    ActivityResultLauncher<String> mNotificationPermissionResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_setup);
        /* Single instance of toolbar*/
        Toolbar toolbar = findViewById(R.id.toolbar_keyboard_setup);
        setSupportActionBar(toolbar);

        // Instantiate UI components
        mStepView = findViewById(R.id.tv_step);
        mStepDescriptionView = findViewById(R.id.tv_step_description);
        mBtnActivate = findViewById(R.id.btn_activate_keyboard);
        mBtnSetDefault = findViewById(R.id.btn_set_default_keyboard);
        mImgAppLogo = findViewById(R.id.img_app_logo);
        // Starts at -1, so a stored value other than "0", "1" or "2" matches no case in the second
        // switch and leaves the screen as laid out.
        int setupStep = -1;
        Context context = getApplicationContext();
        String status = SharedPreferencesUtils.readSharedSetting(context,"pref_steps", Integer.toString(0));
        // For example, a stored "1" gives setupStep 1, which shows the step 2 screen if
        // SoftKeyboard is not yet the default input method.
        switch (status){
            case "0": setupStep = 0;
                break;
            case "1": setupStep = 1;
                break;
            case "2": setupStep = 2;
                break;
        }
        switch (setupStep) {
            case 0:
                // If it is first time show the activation screen
                if (!isInputMethodServiceEnabled()) {
                    enableInputMethodService();
                }
                break;
            case 1:
                // If already activated show enabling screen
                if (!isInputMethodEnabled()) {
                    enabledInputMethod();
                    ConnectivityUtil connectivityUtil = new ConnectivityUtil(this);
                    connectivityUtil.isConnected();
                }
                break;
            case 2:
                // If it is already activated and set it as default keyboard skip and go to the settings activity
                if (isInputMethodServiceEnabled() && isInputMethodEnabled()) {
                    Intent intent = new Intent(KeyboardSetupActivity.this, KeyboardPreferenceActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes this setup activity from the back
                    // stack, so pressing back on the preference screen does not return here. The
                    // ad extra is true on this path and false on the one in onResume.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("Keyboard_Configured_ShowAd", true);
                    startActivity(intent);
                }
                break;
        }
        // Onclick listeners
        mBtnActivate.setOnClickListener((View view) -> {
                // Take user to input method setting activity
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        });

        // SoftKeyboard's static picker flag is set before the system input method picker is
        // opened.
        mBtnSetDefault.setOnClickListener(view -> {
            InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imManager != null) {
                SoftKeyboard.setIsIMPickerShowFromSettings(true);
                imManager.showInputMethodPicker();

            }
        });

        /* Facebook ads*/
        mAdView = new AdView(this, getString(R.string.facebook_bottom_banner_placement_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(mAdView);
        AudienceNetworkInitializeHelper.showBannerAds(this, mAdView);

        // Built with the application context, unlike the banner above. It is added to its
        // container but only loaded when showFacebookMediumRectangleAds finds a connection.
        mAdViewMediumRectangle = new AdView(getApplicationContext(),getApplicationContext()
                .getString(R.string.facebook_medium_rectangle_placement_id),AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainerMediumRectangle = findViewById(R.id.banner_medium_rectangle_container);
        adContainerMediumRectangle.addView(mAdViewMediumRectangle);
        // show medium rectangle ad
        showFacebookMediumRectangleAds(adContainerMediumRectangle);
        // On grant, the token is fetched. On denial from API 33 up, a false rationale flag is
        // taken as a permanent denial and the user is pointed to Settings; otherwise a plain toast
        // asks for the permission.
        mNotificationPermissionResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (Boolean.TRUE.equals(isGranted)) {
               getDeviceToken(); //to get the device token
            } else {
                // Check if permission is permanently denied
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        Toast.makeText(this, "Permissions denied. Please enable permissions from Settings.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Notification permission is required to show notification.", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(this, "Notification permission is required to show notification.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestNotificationPermission(); // check notification permission
    }

    /**
     * Only API 33 (TIRAMISU) and up need the POST_NOTIFICATIONS runtime permission. There, an
     * already granted permission leads to nothing further here, and a true rationale flag shows a
     * Settings toast instead of asking. In the remaining case the system dialog is launched. Older
     * versions go straight to fetching the token.
     */
    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // We should also show them in permission setting
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    Toast.makeText(this, "Permissions denied. Please enable permissions from Settings.", Toast.LENGTH_LONG).show();
                } else {
                    mNotificationPermissionResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }else {
            getDeviceToken();
        }
    }

    /* we get device token here */
    public void getDeviceToken() {
        // Asks Firebase Messaging for the registration token asynchronously; a failed task is
        // logged with its exception and the listener returns early.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();
                });
    }

    //Show Facebook Medium rectangle ad unit
    private void showFacebookMediumRectangleAds(LinearLayout adContainerMediumRectangle) {
        // With a connection, the ad container takes the app logo's place and the ad is loaded.
        // Without one, the logo shows and the container is hidden. INVISIBLE keeps the hidden
        // view's space in the layout.
        ConnectivityUtil connectivityUtil = new ConnectivityUtil(this);
        if (connectivityUtil.isConnected()) {
            mImgAppLogo.setVisibility(View.INVISIBLE);
            adContainerMediumRectangle.setVisibility(View.VISIBLE);
            mAdViewMediumRectangle.loadAd();
        } else {
            adContainerMediumRectangle.setVisibility(View.INVISIBLE);
            mImgAppLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Step 1 screen: the logo is visible and the activate button is at full opacity, clickable,
     * labelled for activation and pulsing, while the set-default button cannot be clicked.
     */
    public void enableInputMethodService() {
        mImgAppLogo.setVisibility(View.VISIBLE);
        mStepView.setText(getString(R.string.step_1_title));
        mStepDescriptionView.setText(getString(R.string.step_1_description));

        mBtnActivate.setAlpha(1.0f);
        mBtnActivate.setClickable(true);
        mBtnActivate.setText(getString(R.string.activate_keyboard));
        startAnimation(mBtnActivate);

        /* Set default button has alpha=0.5 that make it seems NOT active. */
        mBtnSetDefault.setAlpha(0.5f);
        mBtnSetDefault.setClickable(false);
        mBtnSetDefault.setText(getString(R.string.set_default_keyboard));
    }

    /**
     * Step 2 screen, the reverse of step 1. The logo is removed from layout (GONE). The activate
     * button shows the step 1 done text, is dimmed, cannot be clicked and stops pulsing. The
     * set-default button becomes fully active and starts pulsing.
     */
    public void enabledInputMethod() {
        mImgAppLogo.setVisibility(View.GONE);
        mStepView.setText(getString(R.string.step_2_title));
        mStepDescriptionView.setText(getString(R.string.step_2_description));

        mBtnActivate.setAlpha(0.5f);
        mBtnActivate.setClickable(false);

        mBtnActivate.setText(getString(R.string.step_1_done_description));
        /* Activate button has alpha=0.5 that make it seems NOT active. */
        stopAnimation(mBtnActivate);

        /* Set default button has no alpha that make it seems full active. */
        mBtnSetDefault.setAlpha(1.0f);
        mBtnSetDefault.setClickable(true);
        mBtnSetDefault.setText(getString(R.string.set_default_keyboard));
        startAnimation(mBtnSetDefault);
    }

    public void startAnimation(View v) {
        // Loads zoom_inout_animation afresh on each call, so every view gets its own Animation
        // instance.
        Animation hyperspaceJump = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_inout_animation);
        v.startAnimation(hyperspaceJump);
    }

    public void stopAnimation(View v) {
        // clearAnimation stops a view Animation such as the one from startAnimation, and
        // animate().cancel() also stops any property animation on the view.
        v.clearAnimation();
        if (canCancelAnimation()) {
            v.animate().cancel();
        }
    }

    /**
     * Returns true, so stopAnimation cancels the property animator as well.
     */
    public boolean canCancelAnimation() {
        return true;
    }

    /**
     * Compares the system's default input method setting, stored as a flattened component name,
     * with this app's SoftKeyboard component. An id that does not parse gives a null component and
     * so false.
     */
    public boolean isInputMethodEnabled() {
        String id = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName cn = ComponentName.unflattenFromString(id);

        return new ComponentName(getApplicationContext(), SoftKeyboard.class).equals(cn);
    }

    /**
     * Enabled is not the same as default: this scans the input methods the user has turned on and
     * returns true as soon as one belongs to the package "hahu.amharic.keyboard".
     */
    public boolean isInputMethodServiceEnabled() {
        boolean isEnable = false;
        InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        List<InputMethodInfo> list =  imManager.getEnabledInputMethodList();
        for (InputMethodInfo info : list) {
            if (info.getPackageName().equals("hahu.amharic.keyboard")) {
                isEnable = true;
                break;
            }
        }
        return isEnable;
    }


    @Override
    protected void onResume() {
        // Runs after onCreate and on every return from system settings, so it re-derives the step
        // from the system. If the keyboard is not enabled, it stores "0" and shows step 1. If
        // enabled, it stores "1", then either shows step 2 or, when the keyboard is also the
        // default, opens the preference screen with the ad extra false.
        super.onResume();
        if (!isInputMethodServiceEnabled()) {
            SharedPreferencesUtils.saveSharedSetting(getApplicationContext(),"pref_steps", Integer.toString(0));
            enableInputMethodService();
        } else {
            SharedPreferencesUtils.saveSharedSetting(getApplicationContext(),"pref_steps", Integer.toString(1));
            if (!isInputMethodEnabled()) {
                enabledInputMethod();
                ConnectivityUtil connectivityUtil = new ConnectivityUtil(this);
                connectivityUtil.isConnected();
            } else {
                if (isInputMethodServiceEnabled() && isInputMethodEnabled()) {
                    Intent intent = new Intent(KeyboardSetupActivity.this, KeyboardPreferenceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("Keyboard_Configured_ShowAd",false);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both ad views before the activity is torn down.
        mAdView.destroy();
        mAdViewMediumRectangle.destroy();
        super.onDestroy();
    }
}
