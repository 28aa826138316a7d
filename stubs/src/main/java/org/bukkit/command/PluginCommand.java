// Stand-in for the Paper API: a command that plugin.yml declares, run by the executor set on it.
package org.bukkit.command;

public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** A false answer from the executor shows the sender the usage from plugin.yml. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = executor.onCommand(sender, this, label, args);
        if (!done && usage != null) sender.sendMessage(usage.replace("<command>", label));
        return done;
    }
}
