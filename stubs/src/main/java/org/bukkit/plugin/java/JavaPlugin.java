/*
 * Its logger prints each record straight to standard output as [LEVEL] [name] message, rather than
 * through the server's logger as Bukkit's plug-in logger does.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for Bukkit's JavaPlugin: a plug-in's logger, its folder plugins/NAME and its config.yml there. */
public abstract class JavaPlugin {
    private String name;
    private URL bundledConfig;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the stand-in server once it has created the plug-in from its jar. */
    public final void init(final String name, URL bundledConfig) {
        this.name = name;
        this.bundledConfig = bundledConfig;
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return new File("plugins", name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration(new File(getDataFolder(), "config.yml"), bundledConfig);
    }

    public void saveConfig() {
        getConfig().save(new File(getDataFolder(), "config.yml"));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
