/*
 * Blocks commands that players type while on one backend server, unless the command's first word
 * is whitelisted. onEnable copies the bundled config.yml into the data folder if it is missing,
 * then loads the target server, an optional message and the whitelist into fields. It then
 * registers itself as a listener, and onCommand reads those fields on each chat event.
 */
package me.garsatra.blockservercmd;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public class Main extends Plugin implements Listener {

    private ServerInfo server;
    private String msg;
    private List<String> whitelist;
    /**
     * Fallback reply used when no custom message is configured; onEnable turns it red.
     */
    private TextComponent em = new TextComponent("You can not do this here");

    @Override
    public void onEnable() {
        try {
            if (!getDataFolder().exists()) getDataFolder().mkdir();
            File file = new File(getDataFolder(), "config.yml");

            // Copies only when the file is absent, so a user's edits survive restarts.
            if (!file.exists()) Files.copy(getResourceAsStream("config.yml"), file.toPath());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(new File(getDataFolder(), "config.yml"));

            server = getProxy().getServerInfo(config.getString("server"));
            // A null default means no custom message, so onCommand falls back to em.
            msg = config.getString("msg", null);
            whitelist = config.getStringList("whitelist");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        em.setColor(ChatColor.RED);
        ProxyServer.getInstance().getPluginManager().registerListener(this, this);
        getLogger().info("BlockServerCMD enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("BlockServerCMD disabled!");
    }

    @EventHandler
    public void onCommand(ChatEvent e) {
        ProxiedPlayer p = (ProxiedPlayer) e.getSender();

        // Matches the command name without its slash or arguments, so "/spawn home" is checked as
        // "spawn".
        if (e.isCommand() && p.getServer().getInfo() == server && (whitelist != null || whitelist.size() != 0) && !whitelist.contains(e.getMessage().substring(1).split(" ")[0])) {
            // Converts '&' colour codes in the configured text into chat colours.
            if (msg != null) p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', msg)));
            else p.sendMessage(em);

            // Cancelling keeps the blocked command from running.
            e.setCancelled(true);
        }
    }
}
