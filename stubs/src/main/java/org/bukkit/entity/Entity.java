// Stand-in for the Paper API: a mob or player, with its place, velocity and fall distance.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Entity extends CommandSender {

    /**
     * Fixed at (0, 64, 0) facing +Z; unlike on Paper, a set velocity never moves the entity.
     */
    private final Location location = new Location(0, 64, 0, 0, 0);
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;

    public Entity(Server server, String name) {
        super(server, name, false);
    }

    public World getWorld() {
        return server.world;
    }

    public Location getLocation() {
        return location;
    }

    public Vector getVelocity() {
        return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }
}
