// Stand-in for MidnightLib's config: @Entry fields read from and written to config/MODID.json.
package eu.midnightdust.lib.config;

import com.google.gson.*;
import java.lang.annotation.*;
import java.lang.reflect.Field;
import java.nio.file.*;

public class MidnightConfig {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Entry { String category(); int min() default 0; int max() default Integer.MAX_VALUE; }

    public static void init(String modid, Class<?> config) {
        // Resolved against the working directory in this stub, unlike MidnightLib, which places
        // the file under Fabric Loader's config directory.
        Path file = Path.of("config", modid + ".json");
        Gson gson = new Gson();
        try {
            JsonObject json = Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
            for (Field field : config.getFields()) {
                Entry entry = field.getAnnotation(Entry.class);
                if (entry == null) continue;
                Object value = gson.fromJson(json.get(field.getName()), field.getType());
                // A String whose length lies outside min..max keeps its default.
                if (value != null && !(value instanceof String s && (s.length() < entry.min() || s.length() > entry.max()))) field.set(null, value);
                json.add(field.getName(), gson.toJsonTree(field.get(null)));
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(json));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
