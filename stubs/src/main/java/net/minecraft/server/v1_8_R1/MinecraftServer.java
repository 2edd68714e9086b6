package net.minecraft.server.v1_8_R1;

/** Stand-in for the server's internal MinecraftServer: its recent ticks-per-second samples, which the stand-in server sets. */
public class MinecraftServer {
    private static final MinecraftServer server = new MinecraftServer();

    public final double[] recentTps = {20, 20, 20};

    public static MinecraftServer getServer() {
        return server;
    }
}
