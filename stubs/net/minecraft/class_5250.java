// Stand-in for the game's MutableText: literal and translatable parts, which can be copied and appended to.
// A translatable part shows its English line from the lang file of a mod on the class path,
// assets/<mod id>/lang/en_us.json, or its key where there is none.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;

public final class class_5250 implements class_2561 {
    private static final Map<String, String> ENGLISH = new HashMap<>();

    static {
        for (JsonObject mod : FabricLoader.getInstance().getAllMods()) {
            InputStream in = class_5250.class.getClassLoader().getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (in == null) {
                continue;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(line -> ENGLISH.put(line.getKey(), line.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private final List<Supplier<String>> parts = new ArrayList<>();

    static String translate(String key) {
        return ENGLISH.getOrDefault(key, key);
    }

    class_5250 add(Supplier<String> part) {
        this.parts.add(part);
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        return this.add(text::getString);
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250();
        copy.parts.addAll(this.parts);
        return copy;
    }

    @Override
    public String getString() {
        return this.parts.stream().map(Supplier::get).collect(Collectors.joining());
    }
}
