package com.bellatia.flash.hardware;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Description: System file write operation
 */


public final class SysfsWriter {
    /**
     * Overwrites the file instead of appending. Returns true only when the write and the close
     * both succeed; an IOException is logged and gives false.
     */
    public static boolean writeToFile(String path, String value) {
        boolean result = false;
        File file = new File(path);

        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            writer.write(value);
            writer.close();
            result = true;
        } catch (IOException e) {
            Log.w("HtcLed", "clobber ", e);
        }

        return result;
    }
}
