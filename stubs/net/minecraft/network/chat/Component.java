// Stand-in for Minecraft's Component: not the game's code (see README). Translatable keys are
// read from assets/<namespace>/lang/en_us.json on the classpath, falling back to the key.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, JsonObject> LANGS = new ConcurrentHashMap<>();

    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237113_(String text) { return new Component(text, false); }
    public static Component m_237115_(String key) { return new Component(key, true); }
    public static Component m_237119_() { return m_237113_(""); }

    /** Styles are not drawn by this stand-in, so only the text is kept. */
    public Component m_130940_(ChatFormatting format) { return this; }

    public Component m_7220_(Component sibling) { siblings.add(sibling); return this; }

    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? translate(text) : text);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    /**
     * Only the lang file named by the key's second dot-separated part is searched, so
     * "gui.mymod.title" looks in assets/mymod; the game merges every namespace's file, so keys of
     * other shapes resolve there but stay raw here.
     */
    private static String translate(String key) {
        String[] parts = key.split("\\.");
        if (parts.length < 2) return key;
        JsonElement value = LANGS.computeIfAbsent(parts[1], Component::lang).get(key);
        return value == null ? key : value.getAsString();
    }

    private static JsonObject lang(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
