package com.alsatra.othersdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class TelephoneUtils {

    /**
     * The application's manifest meta-data of that name, as a string
     * (aapt stores numbers as integers); "" where there is none.
     */
    public static String getStrValue(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all.
            if (metaData != null && metaData.get(name) != null) {
                return String.valueOf(metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged; the caller still gets "" rather than an exception.
            Log.e("jill", "getStrValue " + name, e);
        }
        return "";
    }
}
