// Stand-in for the Paper API: the one world, which records and shows the particles spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {

    private final Server server;
    public final List<String> particles = new ArrayList<>();

    public World(Server server) {
        this.server = server;
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        spawnParticle(particle, location, count, 0, 0, 0);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        String spawned = count + " " + particle + " at " + location;
        particles.add(spawned);
        server.show("particles: " + spawned);
    }
}
