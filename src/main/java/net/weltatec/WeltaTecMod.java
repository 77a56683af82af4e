/*
 * Its only work is logging one line at startup through LOGGER, a public static logger named
 * WeltaTec.
 */
package net.weltatec;

import net.fabricmc.api.ModInitializer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WeltaTecMod implements ModInitializer {
    public static final Logger LOGGER = LogManager.getLogger("WeltaTec");

    @Override
    public void onInitialize() {
        LOGGER.info("WeltaTec initialized for Minecraft 1.21.11");
    }
}
