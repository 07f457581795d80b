/*
 * Samples how much Java heap is in use whenever Update runs, and turns byte counts into short text
 * using 1024-based units.
 */
package com.company.app.Engines.Engine.VOS.Profiller.Extends;

import android.content.Context;

import java.util.Locale;

/**
 * Java heap use, refreshed every frame from Runtime (cheap, no system service call).
 */
public class Memory
{
    /**
     * Used Java heap in bytes.
     */
    public long VMHeap;

    public void Update(Context context)
    {
        Runtime runtime = Runtime.getRuntime();
        // Heap the VM has allocated minus the free part of it gives the bytes actually occupied by
        // objects.
        VMHeap = runtime.totalMemory() - runtime.freeMemory();
    }

    /**
     * Bytes as text, e.g. 129394278 gives "123.4 MB".
     */
    public String formatToText(long bytes)
    {
        if(bytes < 1024)
            return bytes + " B";
        // The unit index is the whole part of log base 1024 of bytes: 1536 gives 1, which selects
        // 'K' at index 0 of the letter string and prints "1.5 KB".
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
