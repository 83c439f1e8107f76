// Stand-in for Fabric Loader's Mixin global properties: not Fabric's code; a plain map of Mixin's blackboard values.
package net.fabricmc.loader.stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class StubGlobalProperties implements IGlobalPropertyService {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private static final class Key implements IPropertyKey {
        final String name;
        Key(String name) { this.name = name; }
    }

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) values.get(((Key) key).name); }
    @Override public void setProperty(IPropertyKey key, Object value) { values.put(((Key) key).name, value); }
    @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T def) { return (T) values.getOrDefault(((Key) key).name, def); }
    @Override public String getPropertyString(IPropertyKey key, String def) { Object v = values.get(((Key) key).name); return v == null ? def : v.toString(); }
}
