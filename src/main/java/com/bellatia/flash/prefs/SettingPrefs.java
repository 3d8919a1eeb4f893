/*
 * Static getters and setters over the app's default SharedPreferences, each tied to one key. Most
 * take a Context and fall back to a built-in default when it is null; writes go through commit,
 * which stores the change before returning. Run counting stamps the install time used by
 * getDaysSinceInstall, and two ad checks keep a next-request stamp: the first check with none
 * stored schedules one and reports false, and later checks report true once that time has come.
 */
package com.bellatia.flash.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bellatia.flash.log.DebugLog;
import com.bellatia.libjee.utils.DateTime;

import java.util.Calendar;

public final class SettingPrefs {

    public static boolean isColorPickerLocked(Context context) {
        // A null context and an unset key both give false.
        boolean ret = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            ret = prefs.getBoolean("lock_color_picker", false);
        }
        return ret;
    }

    public static int getRunCount(Context context) {
        int ret = 0;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Zero until increaseRunCount has run.
            ret = prefs.getInt("run_count", 0);
        }
        return ret;
    }

    public static boolean isSettingOnStart(Context context) {
        // An unset key reads true, but a null context returns false.
        boolean ret = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            ret = prefs.getBoolean("setting_on_start", true);
        }
        return ret;
    }

    public static boolean isVibrationOn(Context context) {
        // Defaults to true both for a null context and for an unset key.
        boolean ret = true;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            ret = prefs.getBoolean("setting_vibration", true);
        }
        return ret;
    }

    public static void setBgColor(Context context, int color) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("bg_color", color);
            // commit writes synchronously on the calling thread and returns whether the write
            // succeeded.
            editor.commit();
        }
    }

    /**
     * Stores the flag read back by isApple.
     */
    public static void setApple(Context context, boolean isApple) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("apple", isApple);
            editor.commit();
        }
    }

    public static boolean isApple(Context context) {
        boolean ret = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            ret = prefs.getBoolean("apple", false);
        }
        return ret;
    }

    /**
     * Only ever stores true; nothing in this class clears the flag.
     */
    public static void setNoMoreReviewPopup(Context context) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("no_more_review_popup", true);
            editor.commit();
        }
    }

    /**
     * Only ever stores true, like the review flag.
     */
    public static void setNoMoreSharePopup(Context context) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("no_more_share_popup", true);
            editor.commit();
        }
    }

    public static int getDaysSinceInstall(Context context) {
        int days = 0;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // An unset install_time reads 0, so the difference then counts from the epoch.
            long installTime = prefs.getLong("install_time", 0);
            long diff = System.currentTimeMillis() - installTime;
            // Integer division truncates to whole days: a 90,000,000 ms difference is 90,000 s,
            // 1,500 min, 25 h, so 1 day.
            days = (int) (diff / 1000 / 60 / 60 / 24);
        }
        return days;
    }

    public static void setInterstitialAdsNextReqTime(Context context) {
        if (context != null) {
            DateTime nextTime = new DateTime();
            // The next interstitial request is allowed three hours from now.
            nextTime.add(Calendar.HOUR_OF_DAY, 3);
            // This stamp is the form stored and later passed back to new DateTime(long).
            long time = nextTime.toLongStamp();
            if (context != null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                DebugLog.info("SettingPref", "setInterstitialAdsNextReqTime: " + time);
                // Each call overwrites the previous stamp, so calling it again pushes the next
                // interstitial request back.
                editor.putLong("interstitial_ads_next_req_time", time);
                editor.commit();
            }
        }
    }

    public static boolean isTimeToReqInterstitialAds(Context context) {
        boolean ret = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            long time = prefs.getLong("interstitial_ads_next_req_time", 0);
            // With no stamp stored the first call schedules one three hours out and returns false.
            if (time == 0) {
                setInterstitialAdsNextReqTime(context);
            } else {
                DateTime now = new DateTime();
                DateTime reqTime = new DateTime(time);
                DebugLog.info("SettingPref", "now: " + now.toLongStamp() + ", nextTime: " + reqTime.toLongStamp());
                // True when now.secondsSince(reqTime) is zero or more; before that the call
                // returns false and leaves the stamp as is.
                if (now.secondsSince(reqTime) >= 0) {
                    ret = true;
                }
            }
            DebugLog.info("SettingPref", "isTimeToReqInterstitialAds: " + ret);
        }
        return ret;
    }

    public static void setNewAppAdsNextReqTimeDefault(Context context) {
        DateTime nextTime = new DateTime();
        // Schedules the next new-app request seven days from now.
        nextTime.add(Calendar.DAY_OF_MONTH, 7);
        setNewAppAdsNextReqTime(context, nextTime.toLongStamp());
    }

    /**
     * Stores the stamp as given; storing 0 makes the next isTimeToReqNewAppAds call reschedule,
     * since 0 counts as unset.
     */
    public static void setNewAppAdsNextReqTime(Context context, long time) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        DebugLog.info("SettingPref", "setNewAppAdsNextReqTime: " + time);
        editor.putLong("new_app_ads_next_req_time", time);
        editor.commit();
    }

    /**
     * Stores the name read back by getNewAppAdsName.
     */
    public static void setNewAppAdsName(Context context, String appName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("new_app_ads_name", appName);
        editor.commit();
    }

    /**
     * Counts this run, and stamps the install time on the first one.
     */
    public static void increaseRunCount(Context context) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Example: the first call reads 0 and writes 1 together with install_time; the second
            // writes 2 and leaves the stamp alone. If run_count were cleared, the next call would
            // stamp a new install time.
            int count = prefs.getInt("run_count", 0) + 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("run_count", count);
            if (count == 1) {
                editor.putLong("install_time", System.currentTimeMillis());
            }
            editor.commit();
        }
    }

    /**
     * An unset key reads as opaque white.
     */
    public static int getBgColor(Context context) {
        int ret = 0xffffffff;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            ret = prefs.getInt("bg_color", 0xffffffff);
        }
        return ret;
    }

    /**
     * False until setNoMoreReviewPopup has run.
     */
    public static boolean isNoMoreReviewPopup(Context context) {
        boolean ret = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            ret = prefs.getBoolean("no_more_review_popup", false);
        }
        return ret;
    }

    /**
     * False until setNoMoreSharePopup has run.
     */
    public static boolean isNoMoreSharePopup(Context context) {
        boolean ret = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            ret = prefs.getBoolean("no_more_share_popup", false);
        }
        return ret;
    }

    /**
     * Like the interstitial check: with no stored time the first call schedules one seven days out
     * and returns false.
     */
    public static boolean isTimeToReqNewAppAds(Context context) {
        boolean ret = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            long time = prefs.getLong("new_app_ads_next_req_time", 0);
            if (time == 0) {
                setNewAppAdsNextReqTimeDefault(context);
            } else {
                ret = new DateTime().secondsSince(new DateTime(time)) >= 0;
            }
        }
        return ret;
    }

    public static String getNewAppAdsName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Null when no name has been stored.
        return prefs.getString("new_app_ads_name", null);
    }

    public static void setEasterEggStamp(Context context, long stamp) {
        if (context != null) {
            // Overwrites any earlier stamp with the value as given.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("easter_egg_stamp", stamp);
            editor.commit();
        }
    }

    public static boolean isCoffeeEnabled(Context context) {
        // False for a null context or an unset key.
        boolean ret = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            ret = prefs.getBoolean("coffee", false);
        }
        return ret;
    }

    public static void setCoffeeEnabled(Context context, boolean enabled) {
        // Paired with isCoffeeEnabled under the coffee key.
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("coffee", enabled);
            editor.commit();
        }
    }
}
