/*
 * onCreate wires the dial, colour wheel, brightness bar and buttons, then starts one LED thread
 * and one strobe thread. setLight and onDegreeChanged update the volatile fields those threads
 * read and call wake, which notifies on the Thread object itself, so the runnables have to wait on
 * that same object. PaidUserVerifier, posted 500 ms after creation, leads to onFirstStart. Billing
 * results end in removeAds or showAds. onDestroy sets the finish flags, wakes both threads,
 * switches the torch off and disposes the billing helper.
 */
package com.bellatia.flash.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bellatia.flash.R;
import com.bellatia.flash.core.FlashlightApi;
import com.bellatia.flash.core.LightManager;
import com.bellatia.flash.core.TorchController;
import com.bellatia.flash.framework.BaseActivity;
import com.bellatia.flash.log.DebugLog;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.ui.view.ColorPickerView;
import com.bellatia.flash.ui.view.FlashButtonView;
import com.bellatia.flash.ui.view.OnDegreeChangeListener;
import com.bellatia.flash.utils.Application;
import com.bellatia.iabhelper.utils.BroadcastListener;
import com.bellatia.iabhelper.utils.IabAsyncInProgressException;
import com.bellatia.iabhelper.utils.IabBroadcastReceiver;
import com.bellatia.iabhelper.utils.IabHelper;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.iabhelper.utils.QueryInventoryFinishedListener;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.DeviceUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

/**
 * Main screen: the dial switches the LED (centre) and picks the strobe speed or SOS (ring), the
 * screen light behind it takes the colour wheel and the brightness bar. The LED and the strobe
 * run on their own threads, woken by setLight.
 */
public class MainActivity extends BaseActivity implements OnDegreeChangeListener, BroadcastListener {

    /**
     * This is only the request code; onActivityResult tests the result code 3001, not this value.
     */
    static final int REQUEST_INFO = 1001;
    static final int REQUEST_PURCHASE = 10001;
    /**
     * Rotation order for the new-app popup in onFirstStart; the last name shown is kept in
     * settings.
     */
    static final String[] otherApps = {"calc", "level", "green", "timer"};

    Context context;
    final Handler handler = new Handler();
    boolean started;

    FlashButtonView ledView;
    TextView animatedView;
    View adPlaceholder;
    private View lightView;
    private View premiumButton;
    private AdView adView;

    /**
     * Written on the UI thread and read by the LED and strobe threads, hence volatile.
     */
    volatile boolean ledOn;
    volatile boolean flashReady;
    /**
     * 0 is steady light, 1 to 8 are the strobe speeds and 9 is SOS, as set by onDegreeChanged.
     */
    volatile int strobeMode;
    /**
     * ARGB colour: its top byte is the alpha the brightness bar controls, and the lower three
     * bytes come from the colour wheel.
     */
    int backgroundColor;

    Thread ledThread;
    volatile boolean ledThreadFinished;
    Thread strobeThread;
    volatile boolean strobeThreadFinished;

    // SOS: off and lit steps in turn, from a word gap; dots 200 ms, dashes 600 ms
    final int[] sosBeepLengths = {1400, 200, 200, 200, 200, 200, 600, 600, 200, 600, 200, 600, 600, 200, 200, 200, 200, 200};
    /**
     * Parallel to sosBeepLengths, with 18 entries each: false is off, true is lit. One cycle lasts
     * 6800 ms: a 1400 ms gap, three 200 ms dots, a 600 ms gap, three 600 ms dashes, a 600 ms gap,
     * then three dots.
     */
    final boolean[] sosBeepFlags = {false, true, false, true, false, true, false, true, false, true, false, true, false, true, false, true, false, true};
    /**
     * Index into both SOS arrays; it is reset to 0 on a toggle, a dial mode change and a cycle
     * end, so SOS restarts from the gap.
     */
    volatile int sosBeepPos;

    IabHelper iabHelper;
    final IabSetupListener iabSetupListener = new IabSetupListener(this);
    /**
     * Kept in a field so onBroadcastReceived can start a second query with the same handling.
     */
    final QueryInventoryFinishedListener inventoryListener = new IabInventoryListener(this);
    IabBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Counts every creation; onFirstStart offers the share popup from a count of 5 on.
        SettingPrefs.increaseRunCount(context);

        lightView = findViewById(R.id.light_view);
        ledView = (FlashButtonView) findViewById(R.id.led_view);
        ledView.setOnViewClickListener(new StrobeToggleListener(this));
        ledView.setOnDegreeChangeListener(this);
        ledView.setLEDOn(false);
        animatedView = (TextView) findViewById(R.id.animated_view);
        adPlaceholder = findViewById(R.id.ad_placeholder);
        adView = (AdView) findViewById(R.id.ad_view);
        premiumButton = findViewById(R.id.premium_button);
        premiumButton.setOnClickListener(new PremiumButtonClickListener(this));
        findViewById(R.id.info_button).setOnClickListener(new InfoButtonListener(this));
        findViewById(R.id.setting_button).setOnClickListener(new SettingButtonListener(this));

        backgroundColor = SettingPrefs.getBgColor(context);
        ColorPickerView colorPicker = (ColorPickerView) findViewById(R.id.color_picker);
        colorPicker.setColor(backgroundColor);
        colorPicker.setOnColorChangeListener(new BackgroundColorListener(this));
        SeekBar brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);
        // The bar runs opposite to alpha: alpha 255 (opaque) gives progress 0, and alpha 0x80
        // (128) gives 127. The >>> shift keeps the top byte unsigned.
        brightnessBar.setProgress(255 - (backgroundColor >>> 24));
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
        applyBackgroundColor();

        // Below Lollipop the preview modes light the LED through a camera preview.
        if (!DeviceUtils.hasApi21) {
            LightManager.getInstance(context).setPreviewLayout((ViewGroup) findViewById(R.id.preview_layout));
        }
        updatePremiumUi();

        // One LED thread and one strobe thread per activity; the flags and wake calls in onDestroy
        // end them.
        ledThread = new Thread(new LedWaitRunnable(this));
        ledThread.start();
        strobeThread = new Thread(new StrobeRunnable(this));
        strobeThread.start();
        // after the threads wait for their first wake-up
        handler.postDelayed(new PaidUserVerifier(this), 500);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending PaidUserVerifier, so onFirstStart never runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // The flags and ledOn are set before the wake calls, so each woken thread sees the stop
        // request.
        ledThreadFinished = true;
        strobeThreadFinished = true;
        ledOn = false;
        wake(ledThread);
        wake(strobeThread);
        if (TorchController.isTorchOn()) {
            switchFlash(false, false);
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // Nulling the helper makes IabInventoryListener and startPurchase ignore later calls.
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A purchase result is consumed by the billing helper and goes no further.
        if (iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 3001: the info screen took a valid promo code.
        if (resultCode == 3001) {
            removeAds();
        }
    }

    /**
     * Shows the choice on the dial and wakes the LED thread, and the strobe thread when a strobe
     * speed or SOS is chosen.
     */
    void setLight(boolean on) {
        // ledOn is written before the wake, so the woken LED thread reads the new state.
        ledOn = on;
        ledView.setLEDOn(on);
        ledView.setSwitchOn(on);
        wake(ledThread);
        // With steady light (mode 0) the strobe thread is left waiting; onDegreeChanged wakes it
        // later if the ring moves off 0 while the light is on.
        if (on && strobeMode != 0) {
            wake(strobeThread);
        }
    }

    /**
     * notify needs the monitor of the object it is called on; without the synchronized block Java
     * throws IllegalMonitorStateException.
     */
    private static void wake(Thread thread) {
        synchronized (thread) {
            thread.notify();
        }
    }

    void prepareToggle() {
        beforeButtonClick();
        sosBeepPos = 0;
    }

    /**
     * Switches the LED; false when it failed, with the reason in LightManager's error message.
     */
    boolean switchFlash(boolean on, boolean checkStable) {
        return TorchController.setTorch(context, on, checkStable);
    }

    void updateFlash(boolean on) {
        switchFlash(on, true);
    }

    void initLedThread() {
        flashReady = true;
    }

    void initStrobeThread() {
        // Process.setThreadPriority(int) changes the calling thread, so this must be called from
        // the strobe thread itself.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
    }

    void onSosCycleEnd() {
        sosBeepPos = 0;
    }

    /**
     * No LED: the screen, at full brightness, is the light, and the LED thread stops switching.
     */
    void onNoPhysicalLed() {
        flashReady = false;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }

    void showNoLedNotice() {
        DialogUtils.showSimpleDialog(this, getString(R.string.app_name), getString(R.string.no_support),
                getString(android.R.string.ok), false, new LedModeDialogListener(this));
    }

    void applyBackgroundColor() {
        lightView.setBackgroundColor(backgroundColor);
    }

    void beforeButtonClick() {
        if (SettingPrefs.isVibrationOn(context)) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        }
    }

    static void openInfo(MainActivity activity) {
        activity.startActivityForResult(new Intent(activity, InfoActivity.class), REQUEST_INFO);
    }

    static void openSettings(MainActivity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    // Dial ring: notches 0 (off), 30 ... 240 (strobe 1 to 8), 300 (SOS)
    @Override
    public void onDegreeChanged(float degree) {
        // Integer division takes each angle down to its notch: 95 gives 3 and 240 gives 8. Any
        // angle from 270 up also gives 9, the SOS value.
        int mode = (degree >= 300) ? 9 : (int) (degree / 30);
        // Taken from the old mode before it is overwritten; only a move from steady (0) to strobe
        // or SOS needs the thread woken.
        boolean wakeStrobe = strobeMode == 0 && mode != 0;
        if (mode != strobeMode) {
            sosBeepPos = 0;
        }
        strobeMode = mode;

        animatedView.setText(mode == 9 ? "SOS" : String.valueOf(mode));
        animatedView.setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000);
        fadeOut.setAnimationListener(new HideAnimationListener(this));
        animatedView.startAnimation(fadeOut);

        // With the light off there is nothing to wake; setLight wakes the strobe thread when the
        // light comes on with a non-zero mode.
        if (wakeStrobe && ledOn) {
            wake(strobeThread);
        }
    }

    @Override
    public void onSnapPositionChanged() {
        beforeButtonClick();
    }

    /**
     * First run of PaidUserVerifier: the light on start, then at most one popup.
     */
    void onFirstStart() {
        started = true;
        if (SettingPrefs.isSettingOnStart(context)) {
            setLight(true);
        }

        String ok = getString(android.R.string.ok);
        // Popups are tried in order: review (3 days since install), then share (5 runs), then the
        // new-app offer. At most one shows per start.
        if (!SettingPrefs.isNoMoreReviewPopup(context) && SettingPrefs.getDaysSinceInstall(context) >= 3) {
            DialogUtils.showNeutralDialog(this, getString(R.string.app_name), getString(R.string.review_msg), ok,
                    getString(R.string.later), getString(android.R.string.no), new ReviewButtonListener(this));
        } else if (!SettingPrefs.isNoMoreSharePopup(context) && SettingPrefs.getRunCount(context) >= 5) {
            DialogUtils.showNeutralDialog(this, getString(R.string.recommend), getString(R.string.share_msg), ok,
                    getString(R.string.later), getString(android.R.string.no), new ShareButtonListener(this));
        } else if (SettingPrefs.isTimeToReqNewAppAds(context)) {
            // offers the maker's apps in turn
            String app = otherApps[(Arrays.asList(otherApps).indexOf(SettingPrefs.getNewAppAdsName(context)) + 1) % otherApps.length];
            SettingPrefs.setNewAppAdsName(context, app);
            DialogUtils.showCancelableDialog(this, getString(R.string.app_name), getString(R.string.new_app_msg, app), ok,
                    getString(android.R.string.cancel), true, new PurchaseDialogListener(this, app));
        }
    }

    void startPurchase() {
        if (iabHelper == null) {
            return;
        }
        try {
            iabHelper.launchPurchaseFlow(this, "flash_no_ads", REQUEST_PURCHASE, new IabPurchaseListener(this), "");
        } catch (IabAsyncInProgressException e) {
            DebugLog.info("MainActivity", "[Iab] Error launching purchase flow. Another async operation in progress.");
        }
    }

    void finishPurchaseFlow() {
        updatePremiumUi();
    }

    /**
     * Brings the server's record of an owned purchase up to date.
     */
    static void checkPurchase(Purchase purchase) {
        // Static so the inventory listener can call it; it takes the application context and the
        // Android ID, not this activity.
        Context context = Application.getContext();
        FlashlightApi.getInstance(context).updatePaidUser(DeviceUtils.getAndroidId(context),
                purchase.getToken(), purchase.getPurchaseState(), null);
    }

    void removeAds() {
        // Both the banner and its placeholder are hidden; the premium button follows the stored
        // isApple flag, not this call.
        adView.setVisibility(View.GONE);
        adPlaceholder.setVisibility(View.GONE);
        updatePremiumUi();
    }

    void showAds() {
        adView.setVisibility(View.VISIBLE);
        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
        // The next request time is stored before loading, so the wait applies even when loading
        // fails.
        if (SettingPrefs.isTimeToReqInterstitialAds(context)) {
            SettingPrefs.setInterstitialAdsNextReqTime(context);
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.show();
        }
        updatePremiumUi();
    }

    void updatePremiumUi() {
        premiumButton.setVisibility(SettingPrefs.isApple(context) ? View.GONE : View.VISIBLE);
    }

    // a purchase changed on Play: look at the inventory again
    @Override
    public void onBroadcastReceived() {
        try {
            // Reuses inventoryListener, so a changed purchase is handled like the first query; if
            // another query is already running, this one is skipped and only logged.
            iabHelper.queryInventoryAsync(inventoryListener);
        } catch (IabAsyncInProgressException e) {
            DebugLog.info("MainActivity", "[Iab] Error querying inventory. Another async operation in progress.");
        }
    }
}
