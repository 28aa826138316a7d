// Stand-in for the Paper API: the particles that FenbeLio spawns.
package org.bukkit;

public enum Particle {
    EXPLOSION, CRIT, CLOUD
}
