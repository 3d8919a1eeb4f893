package com.bellatia.flash.hardware;

import android.util.Log;

import java.io.DataOutputStream;

/**
 * Description: Root Shell
 */


public final class RootShell {
    private Process process;
    private DataOutputStream stdin;

    /**
     * Commands written to stdin go through sh to the su shell, and all of its output is discarded.
     * If the process cannot start, stdin is null and execute() does nothing.
     */
    public RootShell() {
        try {
            String[] args = {
                    "sh",
                    "-c",
                    "su > /dev/null 2> /dev/null"
            };
            process = Runtime.getRuntime().exec(args);
            stdin = new DataOutputStream(process.getOutputStream());
        } catch (Exception e) {
            stdin = null;
        }
    }

    /**
     * Closing stdin ends the command stream, and close waits until the shell has run the commands.
     * Commands sent after close are dropped without an error.
     */
    public final void close() {
        if (stdin != null) {
            try {
                stdin.close();
                process.waitFor();
            } catch (Exception ignored) {

            }
            stdin = null;
        }
    }

    public final void execute(String command) {
        if (stdin != null) {
            try {
                // The newline ends the command, and flush sends it right away.
                stdin.writeBytes(command + "\n");
                stdin.flush();
            } catch (Exception e) {
                Log.e("com.example.leds", "Error executing " + command);
            }
        }
    }
}
