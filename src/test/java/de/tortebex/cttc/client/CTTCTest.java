/*
 * End-to-end tests against stub classes: start() writes a config file, serves the glossary
 * translation server on a free loopback port, points cttc.api at it and runs the mod's client
 * entrypoints. Each test types into the one shared client, so expect() counts new chat lines from
 * the current chat size.
 */
package de.tortebex.cttc.client;

import static org.junit.jupiter.api.Assertions.*;

import de.tortebex.cttc.client.config.Config;
import java.net.*;
import java.nio.file.*;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.*;
import org.junit.jupiter.api.*;
import translation.ApiServer;

class CTTCTest {
    static Minecraft client = Minecraft.getInstance();
    static List<Component> chat = client.chat.lines;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config/cttc.json"), "{\"targetLanguage\": \"english\", \"prioritizePersistingEvents\": false}");
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> { try { ApiServer.serve(server); } catch (Exception e) {} }).start();
        System.setProperty("cttc.api", "http://127.0.0.1:" + server.getLocalPort());
        Minecraft.start();
    }

    /** Types a line, waits for the given number of new chat lines and checks the last one. */
    static void expect(String typed, int lines, String text) throws Exception {
        int size = chat.size() + lines;
        client.type(typed);
        // Up to 100 waits of 100 ms, about ten seconds, because replies may land after type()
        // returns.
        for (int tries = 0; chat.size() < size && tries < 100; tries++) Thread.sleep(100);
        assertTrue(chat.get(size - 1).getString().contains(text), text);
    }

    @Test
    void helpShowsFourLines() throws Exception {
        expect("/CTTC help", 4, "/CTTC translate <message>");
    }

    @Test
    void translateSendAndCopy() throws Exception {
        // The glossary server finds both words in German and none in English, so it detects de.
        expect("/CTTC translate hallo welt", 1, "§b§l[CTTC] §3de -> en:§b hello world");
        expect("/CTTC send de hello world", 1, "<Player> hallo welt");
        expect("/CTTC copy fr hello world", 1, "Copied to clipboard: §3§3bonjour monde");
        assertEquals("bonjour monde", client.keyboardHandler.clipboard);
    }

    @Test
    void clickOnChatLineTranslatesIt() throws Exception {
        expect("hallo welt", 1, "<Player> hallo welt");
        // Chat numbers start at 1, so chat.size() clicks the line just added.
        expect("#" + chat.size(), 1, "§3de -> en:§b <Player> hello world");
    }

    @Test
    void clickSettings() {
        ClickEvent help = new ClickEvent.RunCommand("/help");
        MutableComponent line = Component.literal("see "), link = Component.literal("link").setStyle(Style.EMPTY.withClickEvent(help));
        line.getSiblings().add(link);
        Config.prioritizePersistingEvents = true;
        // Only the line is added with prioritizePersistingEvents on; its expected command
        // translates the full text, sibling included.
        client.chat.addMessage(line);
        Config.prioritizePersistingEvents = false;
        Config.enabled = false;
        client.chat.addMessage(link);
        Config.enabled = true;
        assertEquals(new ClickEvent.RunCommand("/CTTC translate see link"), line.getStyle().getClickEvent());
        assertEquals(help, link.getStyle().getClickEvent());
    }

    @Test
    void configIsReadAtStartAndWrittenBack() throws Exception {
        assertEquals("en", Config.targetLanguage);
        assertFalse(Config.prioritizePersistingEvents);
        // The file written in start() had no enabled key, so finding it shows the config was saved
        // back.
        assertTrue(Files.readString(Path.of("config/cttc.json")).contains("\"enabled\":true"));
    }

    @Test
    void errorsAreShown() throws Exception {
        expect("/CTTC send deu hello", 1, "instead of §4deu");
        expect("/CTTC send zz hello", 1, "'zz' is an invalid target");
        // Both words are English, which is also the target, so the server answers without
        // detectedLanguage.
        expect("/CTTC translate hello world", 1, "Language could not be detected");
        // setProperty returns the old address, which is restored below so later tests reach the
        // server again.
        String api = System.setProperty("cttc.api", "http://127.0.0.1:1");
        expect("/CTTC copy de hello", 1, "§cAn error occurred.");
        System.setProperty("cttc.api", api);
    }
}
