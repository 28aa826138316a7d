// Stand-in for the Paper API: anyone who types commands and is sent messages; the console is op.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

public class CommandSender {

    protected final Server server;
    private final String name;
    private boolean op;
    /** Every message sent here, colour codes kept. */
    public final List<String> messages = new ArrayList<>();

    public CommandSender(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void sendMessage(String message) {
        messages.add(message);
        server.show(name + ": " + message);
    }
}
