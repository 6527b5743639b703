/*
 * Server-side entry point that only writes a startup log line; the mod id and the logger it uses
 * are exposed as shared static constants.
 */
package com.telvenex;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AngyHelper implements ModInitializer {
    public static final String MOD_ID = "angyhelper";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Mod Initialized");
    }
}
