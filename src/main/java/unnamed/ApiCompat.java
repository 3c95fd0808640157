/*
 * Static pass-throughs that each forward one call to a platform method taking the same arguments.
 * All of them target Android 8.0 (API 26) methods, so callers must check the SDK level before
 * calling. The abstract class has only static members and acts as a holder.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public abstract class ApiCompat {

    public static void setAlphabeticShortcut(MenuItem item, char alphaChar, int alphaModifiers) {
        item.setAlphabeticShortcut(alphaChar, alphaModifiers);
    }

    /**
     * Sizes are read as pixels, not sp, so min 12, max 48 and step 2 mean 12 px to 48 px in 2 px
     * steps.
     */
    public static void setAutoSizeUniformConfiguration(TextView textView, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, TypedValue.COMPLEX_UNIT_PX);
    }
    
    /**
     * Each preset size in the array is also read as pixels.
     */
    public static void setAutoSizeUniformPresetSizes(TextView textView, int[] autoSizeTextSizes) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(autoSizeTextSizes, TypedValue.COMPLEX_UNIT_PX);
    }
    
    public static void setBatteryNotLow(JobInfo.Builder builder, boolean batteryNotLow) {
        builder.setRequiresBatteryNotLow(batteryNotLow);
    }
    
    public static void setContentDescription(MenuItem menuItem, CharSequence contentDescription) {
        menuItem.setContentDescription(contentDescription);
    }
    
    public static void setIconTintList(MenuItem menuItem, ColorStateList tint) {
        menuItem.setIconTintList(tint);
    }
    
    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode tintMode) {
        menuItem.setIconTintMode(tintMode);
    }
    
    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
    
    public static void setMenuItemTooltipText(MenuItem menuItem, CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }

    public static void setNumericShortcut(MenuItem item, char numericChar, int numericModifiers) {
        item.setNumericShortcut(numericChar, numericModifiers);
    }
    
    public static void setStorageNotLow(JobInfo.Builder builder, boolean storageNotLow) {
        builder.setRequiresStorageNotLow(storageNotLow);
    }
    
    /**
     * The text comes first and the view second here, the reverse of the MenuItem variant above.
     */
    public static void setViewTooltipText(CharSequence tooltipText, View view) {
        view.setTooltipText(tooltipText);
    }

    /**
     * A service started this way must call startForeground shortly after it starts, or the system
     * stops it.
     */
    public static void startForegroundService(Context context, Intent service) {
        context.startForegroundService(service);
    }
 }
