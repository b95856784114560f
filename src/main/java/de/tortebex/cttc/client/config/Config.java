/*
 * Holds the mod's settings as static fields managed by MidnightConfig under the "cttc" id; the
 * commands and the chat mixin read them directly.
 */
package de.tortebex.cttc.client.config;

import eu.midnightdust.lib.config.MidnightConfig;

public class Config extends MidnightConfig {
    public static final String GENERAL = "General";

    @Entry(category = GENERAL)
    public static boolean enabled = true;

    @Entry(category = GENERAL, min = 2, max = 2)
    public static String targetLanguage = "en";

    @Entry(category = GENERAL)
    public static boolean prioritizePersistingEvents = true;
}
