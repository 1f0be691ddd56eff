/*
 * Turns raw numbers into short display strings: byte counts into B to TB, millisecond durations
 * into unit parts, and byte-per-millisecond rates into KB/s or MB/s. Each uses two decimals in the
 * default locale.
 */
package com.dradavia.gxjkz.youliantong.utils;

import java.util.Locale;

public class FormatUtils {
    public static String formatFileSize(long size) {
        StringBuilder builder = new StringBuilder();
        if (size < 1024) {
            builder.append(formatDecimal(size, 1)).append(" B");
        } else if (size <= 1024 * 1024) {
            builder.append(formatDecimal(size, 1024)).append(" KB");
        } else if (size <= 1024 * 1024 * 1024) {
            builder.append(formatDecimal(size, 1024 * 1024)).append(" MB");
        } else if (size <= 1024L * 1024 * 1024 * 1024) {
            builder.append(formatDecimal(size, 1024 * 1024 * 1024)).append(" GB");
        } else {
            builder.append(formatDecimal(size, 1024L * 1024 * 1024 * 1024)).append(" TB");
        }
        return builder.toString();
    }

    public static String formatDuration(long milliseconds) {
        StringBuilder builder = new StringBuilder();
        // Each unit is peeled off largest first, so 3723004 gives "1h 2m 3s 4ms " with a trailing
        // space; milliseconds are always printed, even when 0.
        if (milliseconds / 3600000 > 0) {
            builder.append(milliseconds / 3600000).append("h ");
            milliseconds -= milliseconds / 3600000 * 3600000;
        }
        if (milliseconds / 60000 > 0) {
            builder.append(milliseconds / 60000).append("m ");
            milliseconds -= milliseconds / 60000 * 60000;
        }
        if (milliseconds / 1000 > 0) {
            builder.append(milliseconds / 1000).append("s ");
            milliseconds -= milliseconds / 1000 * 1000;
        }
        builder.append(milliseconds).append("ms ");
        return builder.toString();
    }

    public static String formatDecimal(long num, long roundTo) {
        return String.format(Locale.getDefault(), "%.2f", num * 1.0 / roundTo);
    }

    public static String formatSpeed(double curSize, double millis) {
        double speed = curSize * 1000 / millis / 1024;
        String speedText = String.format(Locale.getDefault(), "%.2f KB/s", speed);
        // The unit switches when the truncated KB/s value exceeds 1024; a millis of zero gives an
        // infinite speed, which lands in this branch.
        if (((int) speed) > 1024) {
            speedText = String.format(Locale.getDefault(), "%.2f MB/s", speed / 1024);
        }
        return speedText;
    }
}
