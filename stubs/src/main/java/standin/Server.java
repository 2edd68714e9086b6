/*
 * Commands go straight to the declaring plug-in's onCommand, without Bukkit's permission checks,
 * aliases or plugin-name prefixes.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R1.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server, a host program that is not served here. It loads the plug-in jars named on its
 * command line as a server loads its plugins/ folder, then reads lines from standard input until their end or "stop":
 * join NAME, op NAME, give NAME MATERIAL, hand NAME, health NAME N, tps A B C, NAME /CMD ARGS (a player's command) and /CMD ARGS
 * (the console's).
 */
public class Server {
    private static final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final Map<String, JavaPlugin> owners = new HashMap<String, JavaPlugin>();

    public static void main(String[] jars) throws Exception {
        run(jars, new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void run(String[] jars, BufferedReader in) throws Exception {
        Bukkit.players.clear();
        Arrays.fill(MinecraftServer.getServer().recentTps, 20);
        Server server = new Server();
        List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
        for (String jar : jars) {
            plugins.add(server.load(new File(jar)));
        }
        for (JavaPlugin plugin : plugins) {
            plugin.onEnable();
        }
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.handle(line.trim());
            } catch (RuntimeException e) {
                System.out.println("[server] " + e.getMessage());
            }
        }
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    /** Reads the jar's plugin.yml, creates its main class in a class loader of the jar's own and registers its commands. */
    @SuppressWarnings("unchecked")
    private JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"), loader.findResource("config.yml"));
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        for (String name : declared == null ? new ArrayList<String>() : declared.keySet()) {
            commands.put(name.toLowerCase(), new Command(name));
            owners.put(name.toLowerCase(), plugin);
        }
        return plugin;
    }

    private void handle(String line) {
        String[] words = line.split(" ");
        if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
        } else if (words.length > 1 && words[1].startsWith("/")) {
            dispatch(online(words[0]), line.substring(line.indexOf('/') + 1));
        } else if (words[0].equals("join")) {
            known(words[1]).online = true;
        } else if (words[0].equals("op")) {
            known(words[1]).op = true;
        } else if (words[0].equals("give")) {
            online(words[1]).hand = new ItemStack(Material.valueOf(words[2].toUpperCase()));
        } else if (words[0].equals("hand")) {
            ItemStack hand = online(words[1]).hand;
            ItemMeta meta = hand.getItemMeta();
            System.out.println("[" + words[1] + " hand] " + hand.getType() + ", name: " + meta.getDisplayName() + ", lore: " + meta.getLore());
        } else if (words[0].equals("health")) {
            online(words[1]).health = Double.parseDouble(words[2]);
        } else if (words[0].equals("tps")) {
            for (int i = 0; i < 3; i++) {
                MinecraftServer.getServer().recentTps[i] = Double.parseDouble(words[i + 1]);
            }
        } else if (!line.isEmpty()) {
            throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    /** Hands the command to onCommand of the plug-in that declares it, with the label and the arguments. */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String name = words[0].toLowerCase();
        if (!owners.containsKey(name)) {
            // The reply to an unknown command names the word typed, unlike Bukkit's.
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        try {
            // onCommand's boolean result is ignored here, whereas Bukkit sends the command's usage
            // text when it is false.
            owners.get(name).onCommand(sender, commands.get(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            // Unlike Bukkit's reply to this failure, this one is not coloured and includes the
            // exception text.
            sender.sendMessage("An internal error occurred while attempting to perform this command: " + e);
        }
    }

    private static StandInPlayer known(String name) {
        if (!Bukkit.players.containsKey(name.toLowerCase())) {
            Bukkit.players.put(name.toLowerCase(), new StandInPlayer(name));
        }
        return (StandInPlayer) Bukkit.players.get(name.toLowerCase());
    }

    private static StandInPlayer online(String name) {
        if (Bukkit.getPlayer(name) == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return (StandInPlayer) Bukkit.getPlayer(name);
    }
}
