// Stand-in for NeoForge.
package net.neoforged.neoforge.event;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.PackRepository;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModList;

public class AddPackFindersEvent extends Event {
    private final PackRepository repository;

    public AddPackFindersEvent(PackRepository repository) { this.repository = repository; }

    /**
     * Pack type, title, source and position taken by NeoForge are absent here.
     */
    public void addPackFinders(Identifier packLocation, boolean alwaysActive) {
        repository.add(packLocation.toString(), ModList.get().getModFileById(packLocation.getNamespace()).getFile().getContents()
                .getContentRoots().get(0).resolve(packLocation.getPath()), alwaysActive);
    }
}
