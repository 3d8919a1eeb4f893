package com.bellatia.flash.hardware;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: Access to the LED brightness files under /sys/class/leds
 */


public final class LedSysfsManager {
    private String[] ledPaths;

    /**
     * Lists the LED directories, sorts them so the order is the same on every run, and asks a root
     * shell to make each brightness file world-writable. If su is unavailable, the chmod commands
     * are silently dropped.
     */
    public LedSysfsManager() {
        RootShell shell = new RootShell();
        ArrayList list = new ArrayList();

        collectLedPaths(list, "/sys/class/leds");

        ledPaths = new String[list.size()];
        list.toArray(ledPaths);
        Arrays.sort(ledPaths);

        for (String path : ledPaths) {
            // Each path is wrapped in double quotes so that names with spaces stay one argument.
            shell.execute("chmod 666 \"" + path + "/brightness\"");
        }

        shell.close();
    }

    /**
     * Adds prefix/name for every entry printed by "ls" that exists on disk. If ls cannot start,
     * the list stays empty.
     */
    private static void collectLedPaths(List list, String prefix) {
        String[] command = {
                "ls", prefix
        };
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (reader != null) {
            while (true) {
                String line = null;
                try {
                    line = reader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (line == null) {
                    break;
                }

                try {
                    String path = prefix + "/" + line.trim();
                    if (new File(path).exists()) {
                        list.add(path);
                    }
                } catch (Exception e) {
                    Log.e("com.example.leds", String.valueOf(e));
                }
            }
            try {
                reader.close();
            } catch (IOException ignored) {
            }
            process.destroy();
        }
    }

    /**
     * The exists and canWrite checks fail early unless the chmod above took effect. The value is
     * written with a trailing newline, and any error gives false.
     */
    public static boolean writeSysfsValue(String path, String value) {
        FileOutputStream stream = null;
        File file = new File(path);
        if (!file.exists()) {
            Log.e("com.example.leds", path + " does not exist");
            return false;
        } else if (!file.canWrite()) {
            Log.e("com.example.leds", path + " cannot be written");
            return false;
        }

        try {
            stream = new FileOutputStream(file);
            stream.write((value + "\n").getBytes());
            stream.close();
            return true;
        } catch (Exception e) {
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
            }
            Log.e("com.example.leds", "Error writing " + path);
            return false;
        }
    }
}
