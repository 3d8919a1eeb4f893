/*
 * Tests library parts on their own: flash mode detection from maker, model and SDK level, the
 * HttpRequester queue that sends one request at a time against a local HTTP server, query strings
 * and DateTime stamps, the DialogUtils callbacks, and the XML attributes of RoundedImageView.
 * Detection depends on static device state (the Build fields, SDK_INT, the default Locale and
 * DeviceUtils.usePreviewFlash), which detect sets before each call. The detection test puts
 * SDK_INT and the locale back in finally so that later tests see the real values.
 */
package com.bellatia.libjee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bellatia.flash.R;
import com.bellatia.flash.core.detection.FlashMode;
import com.bellatia.flash.core.detection.FlashModeDetector;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.ui.RoundedImageView;
import com.bellatia.libjee.ui.ThreeButtonCallback;
import com.bellatia.libjee.ui.TwoButtonCallback;
import com.bellatia.libjee.utils.DateTime;
import com.bellatia.libjee.utils.DeviceUtils;
import com.bellatia.libjee.utils.HttpHeader;
import com.bellatia.libjee.utils.HttpNotifyCode;
import com.bellatia.libjee.utils.HttpRequester;
import com.bellatia.libjee.utils.UrlQueryBuilder;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Calendar;

/** The library parts the app calls, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * SDK_INT is a final static field, so it is written by reflection; manufacturer and model go
     * through ShadowBuild.
     */
    private static FlashMode detect(String manufacturer, String model, int sdk) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        return FlashModeDetector.detectMode();
    }

    @Test
    public void flashModeFollowsMakerModelAndSdk() {
        int sdk = Build.VERSION.SDK_INT;
        Locale locale = Locale.getDefault();
        try {
            assertEquals(FlashMode.NORMAL, detect("samsung", "GT-P1000", 15)); // highest threshold not above
            // One level higher changes the mode, so by the rule noted above a threshold for this
            // model sits at exactly 16.
            assertEquals(FlashMode.PREVIEW, detect("samsung", "GT-P1000", 16));
            // The model is given in lowercase and still matches its entry, so model names are
            // compared without regard to case.
            assertEquals(FlashMode.PREVIEW, detect("samsung", "gt-i9100g", 15)); // exact beats contained
            assertEquals(FlashMode.NO_PHYSICAL_LED, detect("samsung", "GT-I9000X", 15)); // contained
            assertEquals(FlashMode.NORMAL, detect("samsung", "SM-G900", 21)); // unlisted
            // usePreviewFlash forces PREVIEW even for an unlisted model, and it is set back to
            // false straight after so that the later checks see the default.
            DeviceUtils.usePreviewFlash = true;
            assertEquals(FlashMode.PREVIEW, detect("samsung", "SM-G900", 21));
            DeviceUtils.usePreviewFlash = false;
            assertEquals(FlashMode.PREVIEW, detect("motorola", "Milestone", 15)); // 14, 15: no table
            // At level 10 the Motorola table applies and gives the MOTOROLA mode.
            assertEquals(FlashMode.MOTOROLA, detect("motorola", "Milestone", 10));
            assertEquals(FlashMode.PREVIEW, detect("motorola", "unknown", 18));
            // The other makers get their own modes in these cases, while Google with an unlisted
            // model falls back to NORMAL even at level 35.
            assertEquals(FlashMode.PREVIEW_RELEASE, detect("LGE", "unknown", 18));
            assertEquals(FlashMode.FIH_CHOICE, detect("fih", "x", 10));
            assertEquals(FlashMode.NORMAL_RELEASE, detect("HUAWEI", "Y300", 17));
            assertEquals(FlashMode.NORMAL, detect("Google", "Pixel", 35));
            Locale.setDefault(new Locale("tr", "TR")); // a capital I lowercases to a dotless one there
            assertEquals(FlashMode.NO_PHYSICAL_LED, detect("samsung", "GT-I9000X", 15));
        } finally {
            Locale.setDefault(locale);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void httpRequesterRunsOneRequestAtATimeAndReadsTheCodeHeader() throws Exception {
        // Server-side start and end of each request, in a synchronized list because handlers run
        // on pool threads.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets the server handle requests side by side, so a strict start/end order
        // in events can only come from HttpRequester sending one at a time.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            events.add("start " + path);
            try {
                // A 300 ms pause on /slow is long enough that a second request sent in parallel
                // would start before /slow ends.
                Thread.sleep(path.equals("/slow") ? 300 : 0);
            } catch (InterruptedException ignored) {
            }
            if (!path.equals("/missing")) {
                // /slow sends code header 20000, /fast sends an empty one and /missing sends none.
                exchange.getResponseHeaders().add("x-code", path.equals("/slow") ? "20000" : "");
            }
            // Length 2 matches the two bytes of "ok".
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            events.add("end " + path);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpRequester requester = new HttpRequester();
            // Once the header is set, the callback's code comes from that header when it has a
            // value.
            requester.setResponseCodeHeader("x-code");
            List<String> results = Collections.synchronizedList(new ArrayList<>());
            requester.request(base + "/slow", "a=1", (what, code, body) -> results.add(what + " " + code + " " + body));
            requester.request(base + "/fast", "b=2", (what, code, body) -> results.add(what + " " + code + " " + body));
            // Polls for up to 300 × 10 ms = 3 s until both callbacks have arrived.
            for (int i = 0; i < 300 && results.size() < 2; i++) {
                Thread.sleep(10);
            }
            assertEquals(Arrays.asList("start /slow", "end /slow", "start /fast", "end /fast"), events);
            // /slow reports the header's 20000, while the empty header of /fast leaves the HTTP
            // status 200.
            assertEquals(Arrays.asList("HttpNotifyCode_Success 20000 ok", "HttpNotifyCode_Success 200 ok"), results);

            requester.request(base + "/missing", "", (what, code, body) -> results.add(what + " " + code + " " + body));
            for (int i = 0; i < 300 && results.size() < 3; i++) {
                Thread.sleep(10);
            }
            // A 404 with no code header is reported as NetworkFail with code 404 and a null body,
            // even though the server wrote "ok".
            assertEquals(HttpNotifyCode.HttpNotifyCode_NetworkFail + " 404 null", results.get(2));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void queryStringsAndDateStamps() throws Exception {
        // A space becomes +, & is escaped as %26, a null value leaves nothing after =, and
        // non-ASCII text is UTF-8 percent-encoded: ä as two bytes and the CJK character as three.
        assertEquals("a+b=c%26d&empty=&n%C3%A4me=%E7%A0%81", UrlQueryBuilder.buildQueryString(Arrays.asList(
                new HttpHeader("a b", "c&d"), new HttpHeader("empty", null), new HttpHeader("n\u00e4me", "\u7801"))));

        // DateTime takes yyyyMMddHHmmss longs; 29 February exists because 2024 is a leap year.
        DateTime stamp = new DateTime(20240229235959L);
        assertEquals(20240229235959L, stamp.toLongStamp());
        assertEquals("2024-02-29 23:59:59", stamp.toString());
        // An eight-digit value is read with the time set to 00:00:00.
        assertEquals(20240301000000L, new DateTime(20240301L).toLongStamp()); // yyyyMMdd
        // Zero means no date: it formats as an empty string and stamps back as 0.
        assertEquals("", new DateTime(0).toString());
        assertEquals(0L, new DateTime(0).toLongStamp());
        // The clone is a separate copy, shown by secondsSince being 1: adding one second to
        // 23:59:59 rolls day and month over to 2024-03-01 00:00:00, while stamp is unchanged.
        DateTime later = (DateTime) stamp.clone();
        later.add(Calendar.SECOND, 1);
        assertEquals(20240301000000L, later.toLongStamp());
        assertEquals(1, later.secondsSince(stamp));
    }

    @Test
    public void dialogsCallBackTheirCallbacks() {
        // A plain Activity is enough to host the dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ThreeButtonCallback three = new ThreeButtonCallback() {
            public void onPositive() { calls.add("positive"); }
            public void onNegative() { calls.add("negative"); }
            public void onCancel() { calls.add("cancel"); }
        };
        // Each dialog closes on a click, so it is shown again before each press; click always acts
        // on the latest dialog.
        DialogUtils.showCancelableDialog(activity, "t", "m", "yes", "no", true, three);
        click(AlertDialog.BUTTON_POSITIVE);
        DialogUtils.showCancelableDialog(activity, "t", "m", "yes", "no", true, three);
        click(AlertDialog.BUTTON_NEGATIVE);
        DialogUtils.showCancelableDialog(activity, "t", "m", "yes", "no", true, three);
        // Cancelling, rather than pressing a button, is what reaches onCancel; idle runs the
        // queued callback.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        TwoButtonCallback two = new TwoButtonCallback() {
            public void onPositive() { calls.add("two positive"); }
            public void onNegative() { calls.add("two negative"); }
        };
        // The neutral "later" button calls neither method of two, which is why no "two" entry
        // appears in calls.
        DialogUtils.showNeutralDialog(activity, "t", "m", "yes", "later", "no", two);
        click(AlertDialog.BUTTON_NEUTRAL);
        DialogUtils.showInputDialog(activity, "t", "hint", "ok", "cancel", text -> calls.add("input " + text));
        EditText input = (EditText) ((LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        // The mask keeps only the class bits, so flags such as capitalisation do not affect the
        // check.
        assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType() & InputType.TYPE_MASK_CLASS); // a text keyboard
        input.setText("CODE");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("positive", "negative", "cancel", "input CODE"), calls);
    }

    /**
     * Presses a button on the latest dialog, then idles the main looper so its handler runs before
     * the next step.
     */
    private static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roundedImageViewAppliesItsXmlAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attributes are supplied as XML would supply them; px values are not scaled by density,
        // so 12px and 3px come through as 12 and 3.
        RoundedImageView view = new RoundedImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/main_img_btn_nor")
                .addAttribute(android.R.attr.scaleType, "centerCrop")
                .addAttribute(R.attr.corner_radius, "12px")
                .addAttribute(R.attr.border_width, "3px")
                .addAttribute(R.attr.border_color, "#ff0000")
                .addAttribute(R.attr.oval, "true")
                .build());
        RoundedDrawable drawable = (RoundedDrawable) view.getDrawable();
        assertEquals(12f, drawable.getCornerRadius(), 0f);
        assertEquals(3f, drawable.getBorderWidth(), 0f);
        // #ff0000 has no alpha digits, so it resolves to fully opaque red, 0xffff0000.
        assertEquals(0xffff0000, drawable.getBorderColor());
        assertTrue(drawable.isOval());
        assertEquals(android.widget.ImageView.ScaleType.CENTER_CROP, drawable.getScaleType());
    }
}
