// Stand-in for Minecraft.
package net.minecraft.server.packs.repository;

import java.nio.file.Path;
import java.util.*;

public class PackRepository {
    private final Map<String, Path> available = new LinkedHashMap<>();
    private final Set<String> selected = new LinkedHashSet<>();

    public void add(String id, Path root, boolean select) {
        available.put(id, root);
        if (select) { selected.add(id); }
    }

    public Collection<String> getAvailableIds() { return available.keySet(); }
    public Collection<String> getSelectedIds() { return List.copyOf(selected); }

    public void setSelected(Collection<String> ids) {
        selected.clear();
        available.keySet().stream().filter(ids::contains).forEach(selected::add);
    }

    public List<Path> selectedRoots() { return selected.stream().map(available::get).toList(); }
}
