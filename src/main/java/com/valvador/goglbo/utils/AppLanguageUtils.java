/*
 * Switches the locale that this Context's Resources use to look up strings and other
 * locale-dependent resources.
 */
package com.valvador.goglbo.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 切换应用语言
 */
public class AppLanguageUtils {

    public static void changeAppLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Only lookups made after this call use the new locale; text already shown keeps the old
        // language until it is loaded again.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
