// Stand-in for Minecraft.
package net.minecraft.nbt;

import com.google.gson.JsonObject;

/** Held as JSON, which also reads the tags that commands give as SNBT. */
public record CompoundTag(JsonObject json) {

    public CompoundTag() { this(new JsonObject()); }

    public void putInt(String key, int value) { json.addProperty(key, value); }
    public void putString(String key, String value) { json.addProperty(key, value); }
    public int getIntOr(String key, int fallback) { return json.has(key) ? json.get(key).getAsInt() : fallback; }
    public String getStringOr(String key, String fallback) { return json.has(key) ? json.get(key).getAsString() : fallback; }
}
