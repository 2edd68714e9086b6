/*
 * Bukkit plugin class that answers a set of chat commands with text kept in config.yml. On enable
 * it seeds the config with defaults when no file exists. After that every command is handled in
 * onCommand, which matches the command name, reads the message lines from a config key, translates
 * & colour codes, fills placeholders and plays a configured sound. The config is read on each
 * call, so a reload changes the output without a restart. Most commands only print text, while
 * pinfo, lagcheck, OPList and feed also read or change server and player state.
 */
package me.Dalladex;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import net.minecraft.server.v1_8_R1.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds no fields of its own; all per-command text and sound names come from getConfig().
 */
public class Main extends JavaPlugin {

    public void onEnable() {
        getLogger().info("+-----------------------------------+");
        getLogger().info("  ExtraCommands by ExampleDev > Enabled");
        getLogger().info("+-----------------------------------+");

        // Defaults are copied only when config.yml is missing, so an existing file keeps its
        // values. saveConfig then runs either way and writes the in-memory config to disk.
        File config = new File(this.getDataFolder(), "config.yml");
        if (!config.exists())
            this.getConfig().options().copyDefaults(true);
        saveConfig();
}
    public void onDisable(){
        getLogger().info("+-----------------------------------+");
        getLogger().info("  ExtraCommands by ExampleDev > Disabled");
        getLogger().info("+-----------------------------------+");
    }

    /**
     * Each block below tests the command name on its own rather than in an else-if chain. Every
     * path ends by returning true, so Bukkit never falls back to the usage text from the plugin
     * description. Message keys hold lists, so a key whose list is empty or absent sends nothing.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args ){
        // Help runs before the player check. The loop sends only when the sender is a player, and
        // it plays the Usage sound once per line, so a five-line help plays it five times. A
        // console help request falls through to the rejection below.
        List<String> Help = this.getConfig().getStringList("messages.Help");
        for(String HelpMsg : Help){
            if((sender instanceof Player)){
               Player p = (Player) sender;
                if((cmd.getName().equalsIgnoreCase("help"))){
                    p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', HelpMsg));
                    // Sound.valueOf needs the exact enum constant name; a missing key or an
                    // unknown name throws, which aborts the rest of the command.
                    p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
                }
            }
        }

        // Every command after this point needs a Player, so the console gets this single line and
        // stops here.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Must be a player to use this command.");
            return true;
        }
        Player p = (Player) sender;
        if((cmd.getName().equalsIgnoreCase("ACReload"))){
            if (p.hasPermission("AdvancedCommands.reload")) {
                // The message list is read before reloadConfig, so the confirmation text comes
                // from the old file, while the Success sound name is read from the freshly loaded
                // one.
                List<String> Reloaded = this.getConfig().getStringList("messages.Config-Reloaded");
                reloadConfig();
                for (String ReloadedMsg : Reloaded) {
                    p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', ReloadedMsg));
                    p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Success")), 1, 1);
                }
            }else {

                // Without the reload permission the config is left as it is, and the No-Permission
                // lines are sent, each with the Error sound.
                List<String> NoPerm = this.getConfig().getStringList("messages.No-Permission");
                for (String NoPermMsg : NoPerm) {
                    p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', NoPermMsg));
                    p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Error")), 1, 1);
                }
            }
        }

        // The informational commands share one shape: send each line of their messages key and
        // play the Usage sound after each line.
        if((cmd.getName().equalsIgnoreCase("forums"))){
            List<String> Forums = this.getConfig().getStringList("messages.Forums");
            for(String ForumsMsg : Forums){
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', ForumsMsg));
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
            }
        }

        if((cmd.getName().equalsIgnoreCase("website"))){
            List<String> Website = this.getConfig().getStringList("messages.Website");
            for(String WebsiteMsg : Website){
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', WebsiteMsg));
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
            }
        }

        if((cmd.getName().equalsIgnoreCase("music"))){
            List<String> Music = this.getConfig().getStringList("messages.Music");
            for(String MusicMsg : Music){
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', MusicMsg));
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
            }
        }

        // The permission is part of the name test, so a player without AdvancedCommands.PInfo gets
        // no reply at all from this command.
        if(cmd.getName().equalsIgnoreCase("pinfo") && p.hasPermission("AdvancedCommands.PInfo")) {
            if (args.length == 0) {
                List<String> Usage = this.getConfig().getStringList("messages.Usage");
                for (String UsageMsg : Usage) {
                    p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', UsageMsg));
                }
            } else {
                // The online list is scanned for an exact name match that ignores case. For each
                // match, the placeholders are filled from the target returned by Bukkit.getPlayer.
                for (Player Online : Bukkit.getOnlinePlayers()) {
                    Player target = Bukkit.getPlayer(args[0]);
                    if (Online.getName().equalsIgnoreCase(args[0].toString())) {
                        boolean isOp = target.isOp();
                        String isplayerop = isOp + "";
                        boolean isFlying = target.isFlying();
                        String isplayerflying = isFlying + "";
                        boolean isWhitelisted = target.isWhitelisted();
                        String isplayerwhitelisted = isWhitelisted + "";

                        List<String> pInfo = this.getConfig().getStringList("messages.PInfo");
                        for (String pInfoMsg : pInfo) {
                            // Colour codes are translated before the placeholders are replaced, so
                            // an & inside a filled value stays literal. The address text has its
                            // slashes removed. Only the CREATIVE and SURVIVAL mode names are
                            // reworded; any other mode appears as its enum name, for example
                            // ADVENTURE.
                            p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', pInfoMsg)
                                    .replace("%isplayerop%", isplayerop)
                                    .replace("%playersip%", target.getAddress().toString().replace("/", ""))
                                    .replace("%playersname%", args[0] + "")
                                    .replace("%playersgm%", target.getGameMode().toString().replace("CREATIVE", "Creative").replace("SURVIVAL", "Survival"))
                                    .replace("%isplayerflying%", isplayerflying)
                                    .replace("%isplayerwhitelisted%", isplayerwhitelisted)
                                    .replace("%UUID%", target.getUniqueId() + "")
                                    .replace("%world%", target.getWorld().getName() + "")
                                    .replace("%health%", target.getHealth() + "")
                                    .replace("%explevel%", target.getLevel() + ""));
                            p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Success")), 1, 1);
                        }
                    }
                }
                // A second lookup decides the offline reply. When no player is found,
                // Player-Offline is sent with %player% set to the typed name, and no sound is
                // played.
                Player target = Bukkit.getPlayer(args[0]);
                if (target == null) {
                    List<String> POffline = this.getConfig().getStringList("messages.Player-Offline");
                    for (String POfflineMsg : POffline) {
                        p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', POfflineMsg).replace("%player%", args[0]));

                    }
                }

                if ((!p.hasPermission("AdvancedCommands.PInfo"))) {
                    List<String> NoPerm = this.getConfig().getStringList("messages.No-Permission");
                    for (String NoPermMsg : NoPerm) {
                        p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', NoPermMsg));
                        p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Error")), 1, 1);
                    }
                }
            }
        }

        if(cmd.getName().equalsIgnoreCase("youtube")) {
            List<String> YouTube = this.getConfig().getStringList("messages.YouTube");
            for (String YouTubeMsg : YouTube) {
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', YouTubeMsg));
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
            }
        }

        if(cmd.getName().equalsIgnoreCase("twitter")) {
            List<String> Twitter = this.getConfig().getStringList("messages.Twitter");
            for (String TwitterMsg : Twitter) {
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', TwitterMsg));
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
            }
        }

        if(cmd.getName().equalsIgnoreCase("wiki")) {
            List<String> Wiki = this.getConfig().getStringList("messages.Wiki");
            for (String WikiMsg : Wiki) {
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', WikiMsg));
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
            }
        }


        if(cmd.getName().equalsIgnoreCase("Instagram")) {
            List<String> Instagram = this.getConfig().getStringList("messages.Instagram");
            for (String InstagramMsg : Instagram) {
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', InstagramMsg));
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
            }
        }

        if(cmd.getName().equalsIgnoreCase("Facebook")) {
            List<String> Facebook = this.getConfig().getStringList("messages.Facebook");
            for (String FacebookMsg : Facebook) {
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', FacebookMsg));
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
            }
        }

        // The Usage sound plays once before the header and again for each operator, so three
        // operators give four plays.
        if(cmd.getName().equalsIgnoreCase("OPList")) {

            p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
            List<String> Header = this.getConfig().getStringList("messages.OPList-Header");
            for (String HeaderMsg : Header) {
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', HeaderMsg));
            }
            int length = 0;
            for (OfflinePlayer opplayer : Bukkit.getOperators()) {
                // Unlike the list messages, the per-player format is a single string. Every & in
                // it is swapped for the section sign directly rather than through
                // translateAlternateColorCodes.
                p.sendMessage(this.getConfig().getString("messages.OPList-Player-Format").replace("%player%", opplayer.getName()).replace("&", "§"));
                length++;
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);

            }
            List<String> Footer = this.getConfig().getStringList("messages.OPList-Footer");
            for (String FooterMsg : Footer) {
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', FooterMsg));
            }
        }

        if (cmd.getName().equalsIgnoreCase("lagcheck")) {
            DecimalFormat FORMAT = new DecimalFormat("#.##");
            // recentTps holds the server's recent ticks-per-second averages, where 20 is full
            // speed.
            double[] original = MinecraftServer.getServer().recentTps;
            // When the first average is at or below 10, an extra block reports that value alone;
            // for example, 9 TPS becomes 9 / 20 * 100 = 45%. The overall average below is still
            // sent afterwards.
            if(original[0] <= 10) {
                List<String> LagCheck = this.getConfig().getStringList("messages.LagCheck-Format");
                for (String LagCheckmsg : LagCheck) {
                    double value = original[0];
                    p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
                    p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', LagCheckmsg).replace("%percentage%", FORMAT.format(value / 20D * 100D) + '%'));
                }
            }
            double[] tps = new double[original.length];
            double total = 0;
            // Each average is clamped to 0..20, turned into a percent of 20 and summed. For 21, 19
            // and 18 that gives 100 + 95 + 90 = 285, and dividing by the three entries gives 95%.
            // DecimalFormat #.## keeps at most two decimals, so 97.5 prints as 97.5%.
            for (int x = 0; x < original.length; x++) {
                double value = original[x];
                if (value > 20.0) {
                    value = 20.0;
                } else if (value < 0.0) {
                    value = 0.0;
                }
                tps[x] = value;
                total += value / 20D * 100D;
            }
            List<String> LagCheck = this.getConfig().getStringList("messages.LagCheck-Format");
            total /= (double) original.length;
            for (String LagCheckmsg : LagCheck) {
                p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("sounds.Usage")), 1, 1);
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', LagCheckmsg).replace("%percentage%", FORMAT.format(total) + '%'));
            }
        }

        // feed branches on the argument count: none feeds the sender, one feeds the named player,
        // and more than one falls through to the usage text. The first two cases check their own
        // permission before acting and return as soon as they have replied.
        if(cmd.getName().equalsIgnoreCase("feed")) {
            if (args.length == 0) {
                if (!p.hasPermission("AdvancedCommands.feed")) {
                    List<String> NoPerm = this.getConfig().getStringList("messages.No-Permission");
                    for (String NoPermMsg : NoPerm) {
                        p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', NoPermMsg));
                    }
                    return true;
                }
                // 20 is a full food bar.
                p.setFoodLevel(20);
                List<String> FoodSet = this.getConfig().getStringList("messages.Feed-Food-Set");
                for (String FoodSetMsg : FoodSet) {
                    p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', FoodSetMsg).replace("%player%", p.getName()));
                }
                return true;
            }
            if (args.length == 1) {
                if (!p.hasPermission("AdvancedCommands.feed.others")) {
                    List<String> NoPerm = this.getConfig().getStringList("messages.No-Permission");
                    for (String NoPermMsg : NoPerm) {
                        p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', NoPermMsg));
                    }
                    return true;
                }
                Player target = Bukkit.getPlayer(args[0]);
                // A failed lookup and a player who is no longer online both count as offline; here
                // %player% is left unreplaced.
                if (target == null || !target.isOnline()) {
                    List<String> PlayerOffline = this.getConfig().getStringList("messages.Player-Offline");
                    for (String PlayerOfflineMsg : PlayerOffline) {
                        p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', PlayerOfflineMsg));
                    }
                    return true;
                }
                target.setFoodLevel(20);
                // The same Feed-Fed-By list is sent to both the sender and the target, each with
                // %player% as the sender and %target% as the fed player.
                List<String> FedBy = this.getConfig().getStringList("messages.Feed-Fed-By");
                for (String FedByMsg : FedBy) {
                    p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', FedByMsg).replace("%player%", p.getName()).replace("%target%", target.getName()));
                }
                List<String> FedByTarget = this.getConfig().getStringList("messages.Feed-Fed-By");
                for(String FedByTargetMsg : FedByTarget) {
                    target.sendRawMessage(ChatColor.translateAlternateColorCodes('&', FedByTargetMsg).replace("%player%", p.getName()).replace("%target%", target.getName()));
                }
                return true;
            }
            // Only two or more arguments reach this usage reply.
            List<String> FeedUsage = this.getConfig().getStringList("messages.Feed-Usage");
            for (String FeedUsageMsg : FeedUsage) {
                p.sendRawMessage(ChatColor.translateAlternateColorCodes('&', FeedUsageMsg));
            }
        return true;
    }

        // Reached by every player command other than feed; returning true tells Bukkit the command
        // was handled.
        return true;

    }





}
