// Stand-in for the Paper API and its server: it loads the plug-in named by plugin.yml and does the host's part of
// what players do (join, quit, die, respawn, sneak, hit, right-click, commands), and no more.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final World world = new World(this);
    public final CommandSender console = new CommandSender(this, "CONSOLE", true);
    /** When set, what players would see is printed, colour codes stripped. */
    public boolean echo;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private JavaPlugin plugin;

    public Server() {
        Bukkit.setServer(this);
    }

    /** Loads and enables the plug-in that plugin.yml names, with its data folder under pluginsFolder. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((command, properties) ->
                commands.put(command, new PluginCommand(command, properties.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public void show(String line) {
        if (echo) System.out.println(ChatColor.stripColor(line));
    }

    /** Runs a command line without its slash, as typed by the sender. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public Player join(String name) {
        Player player = new Player(this, name);
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
    }

    public void kill(Player victim, Player killer) {
        victim.setKiller(killer);
        pluginManager.callEvent(new PlayerDeathEvent(victim));
    }

    /** A respawned player comes back without the effects they died with. */
    public void respawn(Player player) {
        player.getActivePotionEffects().forEach(effect -> player.removePotionEffect(effect.getType()));
        pluginManager.callEvent(new PlayerRespawnEvent(player));
    }

    /** Presses sneak and lets it go again. */
    public void sneak(Player player) {
        pluginManager.callEvent(new PlayerToggleSneakEvent(player, true));
        pluginManager.callEvent(new PlayerToggleSneakEvent(player, false));
    }

    /** Returns the damage dealt once the listeners have had their say. */
    public double hit(Entity attacker, Entity target, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, target, damage);
        pluginManager.callEvent(event);
        return event.getDamage();
    }

    /** A right-click in the air with the held item. */
    public void use(Player player) {
        pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
    }
}
