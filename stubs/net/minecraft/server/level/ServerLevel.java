// Stands in for Minecraft's ServerLevel: sent particles are kept in a list; tick() is the host's level tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public class ServerLevel extends Level {
    public final List<SentParticles> particles = new ArrayList<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        return getEntitiesOfClass(ServerPlayer.class, ALL, player -> true);
    }

    /**
     * The spread and speed are ignored, and the count asked for is returned. Minecraft returns the
     * number of players the particles were sent to.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    /**
     * One game tick: time advances, each living entity ticks, then the level's post-tick event.
     */
    public void tick() {
        gameTime++;
        for (LivingEntity entity : getEntitiesOfClass(LivingEntity.class, ALL, entity -> true)) {
            entity.tickCount++;
            LivingEvent.LivingTickEvent.BUS.post(new LivingEvent.LivingTickEvent(entity));
        }
        TickEvent.LevelTickEvent.Post.BUS.post(new TickEvent.LevelTickEvent.Post(this));
    }

    public record SentParticles(SimpleParticleType type, double x, double y, double z, int count) {
    }
}
