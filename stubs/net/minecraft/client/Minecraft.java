// Stand-in for the Minecraft client: loads the mod and takes chat typed on standard input.
package net.minecraft.client;

import com.google.gson.JsonElement;
import com.mojang.brigadier.CommandDispatcher;
import java.util.Scanner;
import java.util.concurrent.*;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.loader.MixinAgent;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.*;

public class Minecraft {
    static final Minecraft INSTANCE = new Minecraft();
    static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    static Thread thread;
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> thread = new Thread(task, "Render thread"));
    public final ChatComponent chat = new ChatComponent();
    public final Player player = new Player();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();

    public static Minecraft getInstance() { return INSTANCE; }
    public void execute(Runnable task) { EXECUTOR.execute(task); }

    public static void start() throws Exception {
        for (JsonElement entrypoint : MixinAgent.metadata().getAsJsonObject("entrypoints").getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT) callback.register(DISPATCHER, null);
    }

    public static void main(String[] args) throws Exception {
        start();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) INSTANCE.type(in.nextLine());
        // Waits for the commands' unnamed threads and the chat lines they queued.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Thread-")) t.join();
        EXECUTOR.shutdown();
    }

    /** Types into the chat box: /command, #N to click chat line N, or chat. */
    public void type(String line) throws Exception { EXECUTOR.submit(() -> chatBox(line)).get(); }

    void chatBox(String line) {
        try {
            if (line.startsWith("#")) {
                if (chat.lines.get(Integer.parseInt(line.substring(1)) - 1).getStyle().getClickEvent() instanceof ClickEvent.RunCommand click) chatBox(click.command());
            } else if (line.startsWith("/")) DISPATCHER.execute(line.substring(1), null);
            else player.connection.sendChat(line);
        } catch (RuntimeException e) {
            chat.addMessage(Component.literal("§c" + e.getMessage()));
        }
    }

    public class Player {
        public final Connection connection = new Connection();
        public void sendSystemMessage(Component message) { chat.addMessage(message); }
    }

    public class Connection {
        /**
         * This echoes "<Player> message" into local chat on a later executor turn; the real client
         * sends the message to the server instead.
         */
        public void sendChat(String message) { assert Thread.currentThread() == thread; execute(() -> chat.addMessage(Component.literal("<Player> " + message))); }
    }

    public static class KeyboardHandler {
        public String clipboard;
        /**
         * This keeps the text in a field for tests rather than writing the system clipboard as the
         * real client does.
         */
        public void setClipboard(String text) { assert Thread.currentThread() == thread; clipboard = text; }
    }
}
