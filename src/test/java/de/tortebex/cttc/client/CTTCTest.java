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

    /** Types a line, then waits for a new chat line that holds the text. */
    static Component answer(String typed, String text) throws Exception {
        int from = chat.size();
        client.type(typed);
        for (int tries = 0; tries < 100; tries++, Thread.sleep(100)) {
            for (int i = from; i < chat.size(); i++) if (chat.get(i).getString().contains(text)) return chat.get(i);
        }
        return fail(text);
    }

    @Test
    void helpShowsFourLines() throws Exception {
        int from = chat.size();
        answer("/CTTC help", "translate <message>");
        assertEquals(4, chat.size() - from);
    }

    @Test
    void translateSendAndCopy() throws Exception {
        answer("/CTTC translate hallo welt", "§b§l[CTTC] §3de -> en:§b hello world");
        answer("/CTTC send de hello world", "<Player> hallo welt");
        answer("/CTTC copy fr hello world", "Copied to clipboard: §3§3bonjour monde");
        assertEquals("bonjour monde", client.keyboardHandler.clipboard);
    }

    @Test
    void clickOnChatLineTranslatesIt() throws Exception {
        Component line = answer("hallo welt", "<Player> hallo welt");
        answer("#" + (chat.indexOf(line) + 1), "§3de -> en:§b <Player> hello world");
    }

    @Test
    void clickSettings() {
        Config.prioritizePersistingEvents = true;
        ClickEvent help = new ClickEvent.RunCommand("/help");
        MutableComponent line = Component.literal("see "), plain = Component.literal("plain");
        line.getSiblings().add(Component.literal("link").setStyle(Style.EMPTY.withClickEvent(help)));
        client.chat.addMessage(line);
        Config.prioritizePersistingEvents = false;
        Config.enabled = false;
        client.chat.addMessage(plain);
        Config.enabled = true;
        assertEquals(new ClickEvent.RunCommand("/CTTC translate see link"), line.getStyle().getClickEvent());
        assertEquals(help, line.getSiblings().get(0).getStyle().getClickEvent());
        assertNull(plain.getStyle().getClickEvent());
    }

    @Test
    void configIsReadAtStartAndWrittenBack() throws Exception {
        assertEquals("en", Config.targetLanguage);
        assertFalse(Config.prioritizePersistingEvents);
        assertTrue(Files.readString(Path.of("config/cttc.json")).contains("\"enabled\":true"));
    }

    @Test
    void errorsAreShown() throws Exception {
        answer("/CTTC send deu hello", "instead of §4deu");
        answer("/CTTC send zz hello", "'zz' is an invalid target language.");
        answer("/CTTC translate hello world", "Language could not be detected");
        String api = System.setProperty("cttc.api", "http://127.0.0.1:1");
        answer("/CTTC copy de hello", "§cAn error occurred.");
        System.setProperty("cttc.api", api);
    }
}
