// Stands in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    public static final SimpleParticleType TOTEM_OF_UNDYING = new SimpleParticleType("totem_of_undying");
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType ANGRY_VILLAGER = new SimpleParticleType("angry_villager");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
    public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");

    private ParticleTypes() {
    }
}
