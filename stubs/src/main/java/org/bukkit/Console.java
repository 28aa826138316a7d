// Stand-in for the Paper server's console (not part of the Paper API): starts the stand-in server with the
// plug-in on the class path, plays one action a line from standard input, and stops at "stop" or the
// end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Console {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.echo = true;
        server.load(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop"); ) {
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                play(server, line);
            } catch (RuntimeException e) {
                System.out.println("Can't do that: " + e.getMessage());
            }
        }
        server.stop();
    }

    private static void play(Server server, String line) throws InterruptedException {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(player(server, words[1]));
            case "op" -> player(server, words[1]).setOp(true);
            case "kill" -> server.kill(player(server, words[1]), words.length > 2 ? player(server, words[2]) : null);
            case "respawn" -> server.respawn(player(server, words[1]));
            case "sneak" -> server.sneak(player(server, words[1]));
            case "fall" -> player(server, words[1]).setFallDistance(Float.parseFloat(words[2]));
            case "hit" -> System.out.println("damage: " + server.hit(entity(server, words[1]), entity(server, words[2]), Double.parseDouble(words[3])));
            case "hold" -> player(server, words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            case "use" -> server.use(player(server, words[1]));
            case "wait" -> {
                // 20 ticks a second, so that the scheduler keeps pace with the plug-in's clock
                for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                    server.getScheduler().tick();
                    Thread.sleep(50);
                }
            }
            case "info" -> info(player(server, words[1]));
            default -> {
                if (line.startsWith("/")) server.dispatchCommand(server.console, line.substring(1));
                else if (words.length > 1 && words[1].startsWith("/")) server.dispatchCommand(player(server, words[0]), line.substring(line.indexOf('/') + 1));
                else throw new IllegalArgumentException("unknown action " + words[0]);
            }
        }
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static Entity entity(Server server, String name) {
        // Unlike a real server, where a mob persists, each "zombie" here is a new entity made for
        // that one hit, so its velocity and fall distance start at zero.
        return name.equals("zombie") ? new Entity(server, name) : player(server, name);
    }

    private static void info(Player player) {
        System.out.println(player.getName() + ": effects " + player.getActivePotionEffects() + ", velocity " + player.getVelocity()
                + ", fall distance " + player.getFallDistance());
        for (int slot = 0; slot < 36; slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null) System.out.println("  slot " + slot + ": " + ChatColor.stripColor(item.toString()));
        }
    }
}
