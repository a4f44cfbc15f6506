package com.lorvorix.Mizzen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubserver.StubPlayer;
import stubserver.StubServer;

/**
 * Starts the stand-in server in the test's working folder with no plugin data, enables Mizzen from
 * target/classes as a server does, and joins the op'd player Alex.
 */
public abstract class ServerCase {

    protected StubServer server;
    protected Plugin plugin;
    protected StubPlayer alex;

    @BeforeEach
    void startServer() throws IOException {
        // Each test starts with no settings.yml or warps.yml left behind by an earlier test, so
        // saved warps and spawns never carry over.
        deleteTree(new File("plugins").toPath());
        start();
        alex = server.join("Alex");
        alex.setOp(true);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    protected void start(String... withPlugins) {
        server = StubServer.start(withPlugins);
        plugin = server.load(new File("../classes"));
    }

    /**
     * The plugins folder is kept here, so anything saved before the restart is read again on
     * enable.
     */
    protected void restart(String... withPlugins) {
        server.stop();
        start(withPlugins);
    }

    /** The player types a line into chat, as Player.chat does, and returns what they were sent. */
    protected List<String> chat(StubPlayer p, String text) {
        // Only messages sent after this point are returned, so earlier join or setup messages are
        // never compared.
        int seen = p.messages().size();
        p.chat(text);
        return p.messages().subList(seen, p.messages().size());
    }

    protected static YamlConfiguration yaml(String path) {
        return YamlConfiguration.loadConfiguration(new File("plugins/Mizzen", path));
    }

    protected static void deleteTree(Path dir) throws IOException {
        if (!dir.toFile().exists()) {
            return;
        }
        try (Stream<Path> paths = java.nio.file.Files.walk(dir)) {
            // Reverse order deletes children before their folder; File.delete gives false on a
            // folder that still has entries.
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }
}
