// Stand-in for the online translation API: GET /get?q=TEXT&langpair=FROM|TO, word by word from a glossary.
package translation;

import com.google.gson.JsonObject;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    static final List<String> LANGUAGES = List.of("en", "de", "fr");
    /**
     * Only these three words in three languages are known; translation goes word by word and
     * unknown words pass through unchanged, unlike the real service.
     */
    static final List<String> GLOSSARY = List.of("hello hallo bonjour", "world welt monde", "good gut bon");

    public static void main(String[] args) throws IOException { serve(new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())); }

    public static void serve(ServerSocket server) throws IOException {
        while (true) try (Socket socket = server.accept()) {
            // The request line is read as sent: its query holds a raw '|'.
            Matcher query = Pattern.compile("q=([^&]*)&langpair=(\\w*)\\|(\\w*)").matcher(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
            query.find();
            byte[] body = translate(URLDecoder.decode(query.group(1), UTF_8).split(" "), query.group(2), query.group(3)).getBytes(UTF_8);
            socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
            socket.getOutputStream().write(body);
        }
    }

    static String translate(String[] words, String source, String target) {
        int from = LANGUAGES.indexOf(source), to = LANGUAGES.indexOf(target), most = 0;
        boolean detect = source.equals("autodetect");
        // Autodetect picks the language with the most glossary words; ties keep the earlier
        // language, and no known word leaves from at -1.
        for (int language = 0; detect && language < LANGUAGES.size(); language++) {
            int known = 0;
            for (String word : words) if (row(word, language) != null) known++;
            if (known > most) { most = known; from = language; }
        }
        JsonObject data = new JsonObject(), answer = new JsonObject();
        answer.add("responseData", data);
        StringJoiner text = new StringJoiner(" ");
        if (to < 0) text.add("'" + target.toUpperCase() + "' IS AN INVALID TARGET LANGUAGE . EXAMPLE: LANGPAIR=EN|IT");
        else if (from < 0 || from == to) text.add("PLEASE SELECT TWO DISTINCT LANGUAGES");
        else for (String word : words) text.add(row(word, from) == null ? word : row(word, from)[to]);
        if (detect && text.length() > 0 && to >= 0 && from >= 0 && from != to) data.addProperty("detectedLanguage", LANGUAGES.get(from));
        data.addProperty("translatedText", text.toString());
        return answer.toString();
    }

    static String[] row(String word, int language) {
        for (String row : GLOSSARY) if (row.split(" ")[language].equalsIgnoreCase(word)) return row.split(" ");
        return null;
    }
}
