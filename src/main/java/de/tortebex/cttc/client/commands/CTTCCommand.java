/*
 * Registers the client-side /CTTC command tree and runs translations through an HTTP translation
 * API. The translate, send and copy subcommands each start a background thread that calls
 * getTranslation, directly or through getTranslationIfOk. The result is handed back to the client
 * thread with Minecraft.execute, where it is printed, sent as chat or put on the clipboard.
 * Failures come back as formatted error text rather than exceptions.
 */
package de.tortebex.cttc.client.commands;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import de.tortebex.cttc.client.config.Config;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class CTTCCommand {
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((commandDispatcher, commandBuildContext) -> {
            LiteralArgumentBuilder<FabricClientCommandSource> command = ClientCommands.literal("CTTC")
                .executes(CTTCCommand::displayCommandHelp);

            command.then(ClientCommands.literal("help")
                .executes(CTTCCommand::displayCommandHelp));

            //Translate command to translate user message to their selected language
            command.then(ClientCommands.literal("translate")
                .then(ClientCommands.argument("text", AnyCharArgumentType.anyChar())
                    .executes(commandContext -> {
                        // The request runs off the client thread, so the command returns 1 at
                        // once. The source language is left to the API to detect, and the target
                        // is the configured language.
                        new Thread(() -> displayPlayerMessage("§b§l[CTTC] " + getTranslation(commandContext.getArgument("text", String.class), "autodetect", Config.targetLanguage))).start();
                        return 1;
                    })));

            //Send command to send translation in chat
            command.then(ClientCommands.literal("send")
                .then(ClientCommands.argument("language", StringArgumentType.string())
                    .then(ClientCommands.argument("text", AnyCharArgumentType.anyChar())
                    .executes(commandContext -> {
                        new Thread(() -> {
                            // getTranslationIfOk returns null only after it has already shown the
                            // player an error, so nothing is sent in that case.
                            String message = getTranslationIfOk(StringArgumentType.getString(commandContext, "language"), commandContext.getArgument("text", String.class));
                            if (message == null) return;

                            // Chat must be sent on the client thread. The §3 colour code that
                            // getTranslation puts in front of a successful result is stripped
                            // first, so "§3Hallo" is sent as "Hallo".
                            Minecraft.getInstance().execute(() -> Minecraft.getInstance().player.connection.sendChat(message.replace("§3", "")));
                        }).start();
                        return 1;
                    })))
            );

            //Copy command to copy given translation to clipboard, if successful
            command.then(ClientCommands.literal("copy")
                .then(ClientCommands.argument("language", StringArgumentType.string())
                    .then(ClientCommands.argument("text", AnyCharArgumentType.anyChar())
                    .executes(commandContext -> {
                        new Thread(() -> {
                            String message = getTranslationIfOk(StringArgumentType.getString(commandContext, "language"), commandContext.getArgument("text", String.class));
                            if (message == null) return;

                            // The clipboard gets the text without §3, while the chat confirmation
                            // keeps the colour codes.
                            Minecraft.getInstance().execute(() -> Minecraft.getInstance().keyboardHandler.setClipboard(message.replace("§3", "")));
                            displayPlayerMessage("§b§l[CTTC] §6Copied to clipboard: §3" + message);
                        }).start();
                        return 1;
                    })))
            );

            commandDispatcher.register(command);
        });
    }

    public static int displayCommandHelp(CommandContext context) {
        displayPlayerMessage("§6/CTTC help§7 - §3Displays this dialog.");
        displayPlayerMessage("§6/CTTC send <target language> <text>§7 - §3Sends the translated message.");
        displayPlayerMessage("§6/CTTC copy <target language> <text>§7 - §3Copies the translated message to your clipboard.");
        displayPlayerMessage("§6/CTTC translate <message>§7 - §3Translates the given text to your language.");
        return 1;
    }

    /**
     * Posts the message to the client thread, so the background translation threads can call this.
     */
    public static void displayPlayerMessage(String message) {
        Minecraft.getInstance().execute(() -> {
            Minecraft.getInstance().player.sendSystemMessage(Component.literal(message));
        });
    }

    /**
     * The API base URL can be overridden with the cttc.api system property. The message is
     * URL-encoded, and the language pair is joined with '|'. Connecting and reading each time out
     * after 5 seconds.
     */
    public static String getTranslation(String message, String currentLanguage, String targetLanguage) {
        try {
            String apiResponse = "";
            URL api = new URL(System.getProperty("cttc.api", "https://api.mymemory.translated.net") + "/get?q=" + URLEncoder.encode(message, StandardCharsets.UTF_8) + "&langpair=" + currentLanguage + "|" + targetLanguage + "&de=contact@mail.example");
            HttpURLConnection conn = (HttpURLConnection) api.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            int status = conn.getResponseCode();
            // Any status from 200 to 399 counts as success: the normal body is read and the result
            // is prefixed with §3. Other statuses read the error body, which must still be a JSON
            // object holding responseData.
            boolean success = status >= 200 && status < 400;
            InputStream stream;
            if (success) {
                stream = conn.getInputStream();
                apiResponse += "§3";
            } else {
                stream = conn.getErrorStream();
            }

            JsonObject jsonObject;
            try (InputStreamReader reader = new InputStreamReader(stream)) {
                jsonObject = JsonParser.parseReader(reader).getAsJsonObject();
            }
            jsonObject = jsonObject.getAsJsonObject("responseData");
            // When the API reports a detected language, a header comes before the translated text.
            // For example, a detected "de" with target "en" gives "§3de -> en:§b ".
            if (jsonObject.has("detectedLanguage")) {
                apiResponse += jsonObject.get("detectedLanguage").getAsString() + " -> " + Config.targetLanguage + ":§b ";
            }
            apiResponse += jsonObject.get("translatedText").getAsString();
            // These two phrases mark errors that the API reports inside a successful response. The
            // check is case-sensitive and runs before the text is lowercased.
            if (success && !apiResponse.contains("IS AN INVALID TARGET LANGUAGE") && !apiResponse.contains("PLEASE SELECT TWO DISTINCT")) return apiResponse;

            // From here on the text is an error message. The prefixes are added after lowercasing,
            // so they keep their case. For a usage warning, the capitalised "You" takes the place
            // of the warning phrase removed below.
            apiResponse = apiResponse.toLowerCase();
            if (apiResponse.contains("mymemory warning")) {
                apiResponse = "§4API-Service responded:§c You" + apiResponse;
            } else {
                apiResponse = "§4API-Service responded:§c " + apiResponse;
            }
            if (apiResponse.contains("please select two distinct")) apiResponse += "§cLanguage could not be detected for received text.";

            // Each replaceFirst changes only the first match. Together they drop API boilerplate,
            // capitalise "next", collapse one double space, remove one space before a full stop,
            // and cut everything from "visit" or "example: " onward.
            apiResponse = apiResponse.replaceFirst("please select two distinct languages", "");
            apiResponse = apiResponse.replaceFirst("mymemory warning: you", "");
            apiResponse = apiResponse.replaceFirst("next", "Next");
            apiResponse = apiResponse.replaceFirst("  ", " ");
            apiResponse = apiResponse.replaceFirst(" \\.", ".");
            apiResponse = apiResponse.replaceFirst("seconds", "seconds.");
            apiResponse = apiResponse.replaceFirst("visit.*", "");
            apiResponse = apiResponse.replaceFirst("example: .*", "");

            return apiResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "§cAn error occurred. See log for details. Maybe the API changed or is down? Check for updates of this mod if this error persists for days.";
        }
    }

    /**
     * Translates from the configured language into lang. It returns null whenever it has already
     * shown the player an error, so callers only need a null check.
     */
    public static String getTranslationIfOk(String lang, String message) {
        // Only codes of exactly two characters reach the API: "de" passes, while "german" is
        // rejected.
        if (lang.length() != 2) {
            displayPlayerMessage("§cPlease enter the 2 letter language code instead of §4" + lang + "§c.");
            return null;
        }

        String translated = getTranslation(message, Config.targetLanguage, lang);
        // Errors are detected by the fixed text that getTranslation writes, so any change to that
        // text there must be matched here.
        if (translated.contains("API-Service responded:") || translated.contains("An error occurred. See log for details. Maybe the API")) {
            displayPlayerMessage(translated);
            return null;
        }

        return translated;
    }
}
