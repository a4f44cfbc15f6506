/*
 * Starts the plugin through ServerCase and checks that it is enabled and has written settings.yml,
 * messages.yml and config.yml into plugins/Mizzen. It also checks the exact start-up log lines,
 * including 44 commands and 4 settings, that no log line mentions an exception, and that the
 * Version in config.yml is 1.0.0.
 */
package com.lorvorix.Mizzen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class EnableTest extends ServerCase {

    @Test
    void enablesFromPluginYmlAndWritesItsFiles() {
        assertTrue(plugin.isEnabled());
        for (String name : new String[] {"settings.yml", "messages.yml", "config.yml"}) {
            assertTrue(new File("plugins/Mizzen", name).isFile(), name);
        }
        List<String> log = server.log();
        assertTrue(log.contains("[Mizzen] Successfully loaded 44 commands."), String.join("\n", log));
        assertTrue(log.contains("[Mizzen] Successfully loaded 4 settings."));
        assertTrue(log.contains("[Mizzen] Loaded plugin."));
        // Fails on any log line containing "Exception" and prints the whole log as the message.
        assertFalse(log.stream().anyMatch(line -> line.contains("Exception")), String.join("\n", log));
        assertEquals("1.0.0", yaml("config.yml").getString("Version"));
    }
}
