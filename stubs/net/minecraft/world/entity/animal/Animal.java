// Stands in for Minecraft's Animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Animal extends Mob {
    public Animal(Level level) {
        super(level);
    }
}
