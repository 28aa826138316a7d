/*
 * Drives the FenbeLio plug-in end to end through a Server that loads it from plugin.yml into a
 * fresh temporary plugins folder, then plays joins, quits, deaths, respawns, sneaks, hits,
 * right-clicks and commands against it. Each check reads what the plug-in left behind: stored
 * balances, the chat lines recorded on each sender, the last action bar line, potion effects,
 * velocities, held items and the world's particle log. Tests that check persistence call
 * server.stop so onDisable runs, then build a new Server and load again from the same folder.
 * Colour codes are stripped before most text comparisons, so those assertions pin wording, not
 * colours.
 */
package com.fenbelio;

import static org.bukkit.enchantments.Enchantment.*;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FenbeLio's commands and events, with the plug-in loaded from plugin.yml by the stand-in server.
 */
class FenbeLioTest {

    /**
     * PluginCommand.execute sends this usage from plugin.yml whenever the /blood executor returns
     * false, so seeing it in said() marks a refused or incomplete command.
     */
    private static final String BLOOD_USAGE = "/blood [giveblood|setblood <player> <amount>]";

    /**
     * A new empty folder for each test, so no stored balance leaks between tests, while reloads
     * within one test share it.
     */
    @TempDir
    File plugins;
    Server server;
    FenbeLio plugin;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // The Server constructor registers itself through Bukkit.setServer, so it must run before
        // load for Bukkit.getPlayer inside the plug-in to reach this server.
        server = new Server();
        // load reads plugin.yml from the class path, builds its main class and calls onEnable; the
        // cast holds only while that class is FenbeLio.
        plugin = (FenbeLio) server.load(plugins);
    }

    /** A player who has joined and been set to the given balance, with nothing said to them yet. */
    private Player player(String name, int points) {
        // Joining fires PlayerJoinEvent, so the plug-in has already seen the player before the
        // balance is set.
        Player player = server.join(name);
        plugin.setBloodPoints(player, points);
        // Drops whatever join and the set sent, so said() sees only what the test itself triggers.
        player.messages.clear();
        return player;
    }

    private static String said(CommandSender sender) {
        // Messages are joined with newlines, so multi-message expectations are written with \n
        // between them.
        return ChatColor.stripColor(String.join("\n", sender.messages));
    }

    private static String bar(Player player) {
        // Assumes the plug-in has already sent an action bar; actionBar is null until then.
        return ChatColor.stripColor(player.actionBar);
    }

    private static int amplifier(Player player, PotionEffectType type) {
        // Gives -1 when the effect is absent, so 0 means level I; Weakness II reads as 1.
        return player.getActivePotionEffects().stream().filter(effect -> effect.getType() == type)
                .mapToInt(PotionEffect::getAmplifier).findFirst().orElse(-1);
    }

    private void ticks(int count) {
        // At 20 ticks a second, ticks(20) moves the scheduler on by one second of the plug-in's
        // clock.
        for (int tick = 0; tick < count; tick++) server.getScheduler().tick();
    }

    @Test
    void disableSavesOnlinePlayersAndEnableLoadsThem() throws ReflectiveOperationException {
        player("Steve", 15);
        // Steve is still online here, so only the save done on disable can keep his 15.
        server.stop();
        server = new Server();
        // Steve joins before the plug-in loads, so onEnable itself must read his balance and send
        // his bar.
        Player steve = server.join("Steve");
        plugin = (FenbeLio) server.load(plugins);

        assertEquals(15, plugin.getBloodPoints(steve));
        assertTrue(bar(steve).endsWith(" 15"));
    }

    @Test
    void balancesOutliveQuitAndRestartAndNewPlayersStartAtTen() throws ReflectiveOperationException {
        Player steve = server.join("Steve");
        assertEquals(10, plugin.getBloodPoints(steve));
        plugin.addBloodPoints(steve, 7);
        server.quit(steve);
        server.stop();
        // start() builds a new Server and loads from the same folder, as a restart would.
        start();

        assertEquals(17, plugin.getBloodPoints(server.join("Steve")));
        // Alex has nothing stored, so the default of 10 applies.
        assertEquals(10, plugin.getBloodPoints(server.join("Alex")));
    }

    @Test
    void bloodShowsThePlayersBalanceAndTheConsoleTheUsage() {
        Player steve = player("Steve", 12);
        server.dispatchCommand(steve, "blood");
        // The console has no balance of its own, so bare /blood from it gives only the usage.
        server.dispatchCommand(server.console, "blood");

        assertEquals("Blood Points: 12\nPlugin by _plugin_author", said(steve));
        assertEquals(BLOOD_USAGE, said(server.console));
    }

    @Test
    void giveBloodAnnouncesOnlyTheUnlocksItCrosses() {
        Player steve = player("Steve", 10);
        Player alex = player("Alex", 24);
        // Steve goes 10 to 80, crossing 25, 50 and 75, so all three unlocks are announced in that
        // order.
        server.dispatchCommand(server.console, "blood giveblood Steve 70");
        // Alex goes 24 to 27, crossing only 25, so the dash alone is announced.
        server.dispatchCommand(server.console, "blood giveblood Alex 3");

        assertEquals(80, plugin.getBloodPoints(steve));
        assertTrue(said(steve).matches("(?s).*DASH.*STRENGTH I UNLOCKED.*BLOOD SWORD UNLOCKED.*"));
        assertTrue(said(alex).contains("DASH ABILITY UNLOCKED") && !said(alex).contains("STRENGTH"));
        assertTrue(said(server.console).startsWith("Gave 70 blood points to Steve"));
    }

    @Test
    void giveBloodRefusesUnknownPlayersBadNumbersAndPlayersWhoAreNotOp() {
        Player steve = player("Steve", 10);
        server.dispatchCommand(server.console, "blood giveblood Nobody 5");
        server.dispatchCommand(server.console, "blood giveblood Steve five");
        server.dispatchCommand(steve, "blood giveblood Steve 5");

        // The two refused console commands together leave exactly these three lines, and the
        // balance stays 10.
        assertEquals("Player not found!\n" + BLOOD_USAGE + "\nInvalid number!", said(server.console));
        // Steve is not op, so he sees only the usage.
        assertEquals(BLOOD_USAGE, said(steve));
        assertEquals(10, plugin.getBloodPoints(steve));
    }

    @Test
    void setBloodSetsTheAmountWithoutUnlockMessages() {
        Player steve = player("Steve", 10);
        // Same jump from 10 to 80 as giveblood above, yet no unlock is announced.
        server.dispatchCommand(server.console, "blood setblood Steve 80");

        assertEquals(80, plugin.getBloodPoints(steve));
        assertFalse(said(steve).contains("UNLOCKED"));
    }

    @Test
    void bloodSwordNeeds75PointsAndCostsNone() {
        Player steve = player("Steve", 74);
        server.dispatchCommand(steve, "bloodsword");
        // 74 is one short, and nothing is put in his hand.
        assertEquals("Need 75 blood points! You have 74", said(steve));
        assertNull(steve.getInventory().getItemInMainHand());

        plugin.setBloodPoints(steve, 75);
        server.dispatchCommand(steve, "bloodsword");
        ItemStack sword = steve.getInventory().getItemInMainHand();
        ItemMeta meta = sword.getItemMeta();
        assertEquals(Material.NETHERITE_SWORD, sword.getType());
        assertEquals("Blood Sword", ChatColor.stripColor(meta.getDisplayName()));
        // Map equality ignores order, so this pins each level exactly and forbids any extra
        // enchantment.
        assertEquals(Map.of(SHARPNESS, 7, FIRE_ASPECT, 2, KNOCKBACK, 1, LOOTING, 3, SWEEPING_EDGE, 3, UNBREAKING, 3, MENDING, 1),
                meta.getEnchants());
        // Lore keeps its gray code, unlike the stripped display name checked above.
        assertTrue(meta.getLore().contains(ChatColor.GRAY + "• Sharpness VII"));
        // The sword is granted, not bought: the balance stays at 75.
        assertEquals(75, plugin.getBloodPoints(steve));
    }

    @Test
    void withdrawnBloodPointsAreRedeemedByRightClickAndNothingElseIs() {
        Player steve = player("Steve", 1);
        // The withdrawn item lands in the main hand and takes the single point, leaving 0.
        server.dispatchCommand(steve, "withdrawblood");
        assertEquals("Blood Point", ChatColor.stripColor(steve.getInventory().getItemInMainHand().getItemMeta().getDisplayName()));
        assertEquals(0, plugin.getBloodPoints(steve));
        server.dispatchCommand(steve, "withdrawblood");
        assertTrue(said(steve).endsWith("No blood points to withdraw!"));

        Player alex = player("Alex", 5);
        // With the inventory given 36 plain dyes, /withdrawblood must leave Alex's 5 points
        // untouched.
        for (int slot = 0; slot < 36; slot++) alex.getInventory().addItem(new ItemStack(Material.RED_DYE));
        server.dispatchCommand(alex, "withdrawblood");
        assertEquals(5, plugin.getBloodPoints(alex));

        // A right-click in the air with the held Blood Point takes one from the stack; a stack of
        // 1 is expected to leave the hand empty.
        server.use(steve);
        assertNull(steve.getInventory().getItemInMainHand());
        assertEquals(1, plugin.getBloodPoints(steve));

        plugin.setBloodPoints(steve, 75);
        server.dispatchCommand(steve, "bloodsword");
        // With the sword now in hand, the right-click must not redeem anything.
        server.use(steve);
        assertEquals(75, plugin.getBloodPoints(steve));
    }

    @Test
    void joinAppliesTheTierOfTheStoredBalance() throws ReflectiveOperationException {
        // Steve is saved at 2 and quits before the restart, so the effects below come only from
        // join after the reload.
        server.quit(player("Steve", 2));
        server.stop();
        start();
        Player steve = server.join("Steve");

        // At 2 the tier is Weakness II and Slowness I, and the bar carries the critical marker.
        assertEquals(1, amplifier(steve, WEAKNESS));
        assertEquals(0, amplifier(steve, SLOWNESS));
        assertTrue(bar(steve).endsWith(" 2 ⚠ CRITICAL ⚠"));
    }

    @Test
    void deathCostsTheVictimAPointAndPaysOnlyAnotherPlayer() {
        Player victim = player("Victim", 4);
        Player killer = player("Killer", 10);
        server.kill(victim, killer);
        // Victim 4 to 3, killer 10 to 11; reaching 3 brings the low-blood warning before the death
        // line.
        assertEquals(3, plugin.getBloodPoints(victim));
        assertEquals("+1 Blood Point! (11 total)", said(killer));
        assertTrue(said(victim).matches("(?s).*WARNING: You are critically low on blood!.*\nYou died! -1 Blood Point"));

        victim.messages.clear();
        // A self-kill and a death with no killer each still cost a point (3 to 2 to 1) but pay
        // nobody.
        server.kill(victim, victim);
        server.kill(victim, null);
        assertEquals(1, plugin.getBloodPoints(victim));
        assertEquals(11, plugin.getBloodPoints(killer));
        // No further warning is sent for these two deaths.
        assertFalse(said(victim).contains("WARNING"));

        plugin.setBloodPoints(victim, 0);
        // At 0 a death takes nothing, so balances never go negative here.
        server.kill(victim, null);
        assertEquals(0, plugin.getBloodPoints(victim));
    }

    @Test
    void respawnRestoresTheTierEffectsAndTellsTheBalance() {
        Player steve = player("Steve", 1);
        // respawn strips every effect before firing the event, so the plug-in must put the tier
        // effects back itself.
        server.respawn(steve);

        assertEquals(2, amplifier(steve, WEAKNESS));
        assertEquals(0, amplifier(steve, SLOWNESS));
        assertEquals("You respawned with 1 blood points!", said(steve));
    }

    @Test
    void everyChangeAppliesTheTierEffectsAndTheBloodBar() {
        Player steve = player("Steve", 10);
        // points, then the amplifiers of Weakness, Slowness and Strength (-1 for none)
        for (int[] tier : new int[][] {{50, -1, -1, 0}, {0, 3, 1, -1}, {1, 2, 0, -1}, {2, 1, 0, -1}, {3, 0, -1, -1}, {4, -1, -1, -1}}) {
            // Player.addPotionEffect keeps the stronger of two effects of one type, so the drop
            // from Weakness IV at 0 to III at 1 passes only if the plug-in removes the old effect
            // first.
            plugin.setBloodPoints(steve, tier[0]);
            assertEquals(List.of(tier[1], tier[2], tier[3]),
                    List.of(amplifier(steve, WEAKNESS), amplifier(steve, SLOWNESS), amplifier(steve, STRENGTH)), "at " + tier[0]);
        }

        plugin.setBloodPoints(steve, 47);
        // 47 fills four of the ten cells and shows the dash tag.
        assertEquals("❤ Blood Points: ████░░░░░░ 47 ✦ DASH ✦", bar(steve));
        plugin.setBloodPoints(steve, 230);
        // 230 fills all ten cells, so the bar is capped at full.
        assertEquals("❤ Blood Points: ██████████ 230 ✦ MAX POWER ✦", bar(steve));
    }

    @Test
    void bloodSwordSlamsOnlyWhenItsHolderHitsWhileFalling() {
        Player steve = player("Steve", 75);
        Entity zombie = new Entity(server, "zombie");
        server.dispatchCommand(steve, "bloodsword");
        // The holder is not falling, so the damage passes through unchanged.
        assertEquals(5, server.hit(steve, zombie, 5));

        steve.setFallDistance(2);
        // The zombie attacking the falling holder is not a slam: the bonus is only for the sword's
        // holder as attacker.
        assertEquals(5, server.hit(zombie, steve, 5));
        // Falling with the sword, the same 5 damage becomes 17, the holder is thrown up at 1.2 and
        // the fall distance is reset.
        assertEquals(17, server.hit(steve, zombie, 5));
        assertEquals(1.2, steve.getVelocity().getY());
        assertEquals(0, steve.getFallDistance());
        assertTrue(said(steve).contains("Blood Sword Slam!"));
        // The world is new with this Server, so these two entries are the only particles spawned
        // in this test.
        assertEquals(List.of("1 EXPLOSION at (0.0, 64.0, 0.0)", "30 CRIT at (0.0, 64.0, 0.0)"), server.world.particles);

        server.dispatchCommand(steve, "withdrawblood");
        steve.getInventory().setHeldItemSlot(1);
        steve.setFallDistance(2);
        // With slot 1 held instead of the sword, a falling hit deals plain damage.
        assertEquals(5, server.hit(steve, zombie, 5));

        ItemStack renamed = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = renamed.getItemMeta();
        // The name is set without the Blood Sword's colour codes.
        meta.setDisplayName("Blood Sword");
        renamed.setItemMeta(meta);
        steve.getInventory().addItem(renamed);
        steve.getInventory().setHeldItemSlot(2);
        // The renamed sword does not count as the Blood Sword, so the damage stays 5.
        assertEquals(5, server.hit(steve, zombie, 5));
    }

    @Test
    void doubleSneakDashesWithACooldownShownEachSecond() {
        Player steve = player("Steve", 24);
        // At 24 points two quick sneaks do nothing.
        server.sneak(steve);
        server.sneak(steve);
        plugin.setBloodPoints(steve, 25);
        // The presses made at 24 do not count, so this first press at 25 only starts a new pair
        // and Steve does not move.
        server.sneak(steve);
        assertEquals(0, steve.getVelocity().getZ());

        server.sneak(steve);
        // At yaw 0 the look direction is +Z, so the lunge is 1.8 along Z with a lift of 0.6, plus
        // Speed III.
        assertEquals(List.of(0.6, 1.8), List.of(steve.getVelocity().getY(), steve.getVelocity().getZ()));
        assertEquals(2, amplifier(steve, SPEED));
        assertTrue(said(steve).contains("DASH! You lunged forward!"));
        assertEquals(List.of("30 CLOUD at (0.0, 64.0, 0.0)"), server.world.particles);

        server.sneak(steve);
        // A third press during the cooldown is refused with the full 10 seconds left.
        assertTrue(said(steve).endsWith("Dash on cooldown! 10 seconds remaining"));
        ticks(1);
        // One tick in, the cooldown bar shows all ten cells and 10s.
        assertEquals("Dash Cooldown: ██████████ 10s", bar(steve));
        ticks(20);
        // After 21 ticks one second has passed, so one cell empties and 9s remains.
        assertEquals("Dash Cooldown: █████████░ 9s", bar(steve));
        ticks(179);
        // 200 ticks have passed since the dash, and the cooldown has not yet ended.
        assertFalse(said(steve).contains("ready"));
        ticks(1);
        // The ready message comes on the 201st tick after the dash.
        assertTrue(said(steve).endsWith("Dash ability is now ready!"));
    }
}
