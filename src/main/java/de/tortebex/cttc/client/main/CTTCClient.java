/*
 * Client entry point: initialises the config first, then registers the /CTTC commands that read
 * Config values when they run.
 */
package de.tortebex.cttc.client.main;

import de.tortebex.cttc.client.commands.CTTCCommand;
import de.tortebex.cttc.client.config.Config;

import eu.midnightdust.lib.config.MidnightConfig;

import net.fabricmc.api.ClientModInitializer;

public class CTTCClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        MidnightConfig.init("cttc", Config.class);
        CTTCCommand.register();
    }
}
