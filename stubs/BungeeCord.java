// Stand-in for the BungeeCord proxy: enables the jar in target/ and hands it "<server> <chat>" lines.
import static org.mockito.Mockito.*;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

public class BungeeCord {

    public static void main(String[] args) {
        Map<String, ServerInfo> servers = new HashMap<>();
        ProxyServer proxy = mock(ProxyServer.class);
        when(proxy.getLogger()).thenReturn(Logger.getLogger("BungeeCord"));
        when(proxy.getPluginsFolder()).thenReturn(new File("target"));
        // Any server name yields a mock ServerInfo, made once per name and reused, whereas the
        // real proxy returns null for a name that is not configured.
        when(proxy.getServerInfo(anyString())).thenAnswer(a -> servers.computeIfAbsent(a.getArgument(0), n -> mock(ServerInfo.class)));
        PluginManager plugins = new PluginManager(proxy);
        when(proxy.getPluginManager()).thenReturn(plugins);
        ProxyServer.setInstance(proxy);
        plugins.detectPlugins(proxy.getPluginsFolder());
        plugins.loadPlugins();
        plugins.enablePlugins();

        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] line = in.nextLine().split(" ", 2);
            ServerInfo info = proxy.getServerInfo(line[0]);
            ProxiedPlayer player = mock(ProxiedPlayer.class, RETURNS_DEEP_STUBS);
            when(player.getServer().getInfo()).thenReturn(info);
            doAnswer(a -> { System.out.println("told: " + a.<BaseComponent>getArgument(0).toLegacyText()); return null; })
                .when(player).sendMessage(any(BaseComponent.class));
            System.out.println(plugins.callEvent(new ChatEvent(player, null, line[1])).isCancelled() ? "blocked" : "passed");
        }
        for (Plugin plugin : plugins.getPlugins()) plugin.onDisable();
    }
}
