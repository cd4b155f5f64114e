/*
 * Runs a nether-star ritual. On every level tick it advances the running rituals, and on every
 * 10th tick it scans nether star item entities within 24 blocks of any player, looking for one
 * dropped into a vanilla cauldron at the centre of a 9x9 layout. If the layout check fails, the
 * wrong cells are highlighted with particles and the nearest player is warned. If it passes, the
 * star is frozen above the cauldron and an ActiveRitual is recorded in the per-dimension map,
 * which is animated each tick until 160 ticks pass. The layout is then rechecked: a whole layout
 * consumes one star, turns the outer cauldrons into vanilla ones, removes the centre cauldron and
 * spawns the reward; a broken one just lets the star go.
 */
package com.cyravio.ranch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;

public final class RanchRituals {
    /**
     * Per-star game time before which the scan skips this star; an absent key reads as 0, so a new
     * star is checked at once.
     */
    private static final String NEXT_CHECK_KEY = "RanchRitualNextCheck";
    /**
     * Flag saved on a star held by a ritual; start sets it and release clears it.
     */
    private static final String ACTIVE_RITUAL_KEY = "RanchRitualActive";
    /**
     * Minimum ticks between two checks of the same star, and also the step that rotates the
     * failure message.
     */
    private static final int CHECK_INTERVAL_TICKS = 40;
    /**
     * Ticks from start to the final layout check; animate measures its staging and progress
     * fraction against it.
     */
    private static final int RITUAL_DURATION_TICKS = 160;
    /**
     * Players within this many blocks of the centre receive the screen shake.
     */
    private static final double EFFECT_RADIUS = 32.0D;
    /**
     * Running rituals per dimension, held only in memory. start adds to a dimension's list;
     * tickActiveRituals removes finished ones and drops the map entry once the list is empty.
     */
    private static final Map<ResourceKey<Level>, List<ActiveRitual>> ACTIVE_RITUALS = new ConcurrentHashMap<>();
    // 9x9 layout centred on the main cauldron: L = trail, P = pool, C = cauldron, X = must be air
    private static final String[] RITUAL = {"XXXXLXXXX", "XXXLLLXXX", "XXPLCLPXX", "XLLXLXLLX", "LLCLCLCLL",
            "XLLXLXLLX", "XXPLCLPXX", "XXXLLLXXX", "XXXXLXXXX"};
    /**
     * Picked by game time, not at random, so the message cycles as checks repeat.
     */
    private static final Component[] FAILURE_MESSAGES = {Component.translatable("message.ranch.ritual.fail.flavor"),
            Component.translatable("message.ranch.ritual.fail.dressing"),
            Component.translatable("message.ranch.ritual.fail.displeased")};

    private RanchRituals() {
    }

    /**
     * Client levels are ignored; all ritual logic runs on the server.
     */
    public static void tickLevel(TickEvent.LevelTickEvent.Post event) {
        if (event.level() instanceof ServerLevel level) {
            tickLevel(level);
        }
    }

    public static void tickLevel(ServerLevel level) {
        long gameTime = level.getGameTime();
        // Running rituals advance on every tick, before the scan, so a ritual started by this scan
        // is first animated on the next tick, at age 1.
        tickActiveRituals(level, gameTime);
        // The star scan runs only on every tenth game tick.
        if (gameTime % 10L != 0L) {
            return;
        }

        // A set, so a star near several players is handled only once per scan.
        Set<ItemEntity> nearbyStars = new HashSet<>();
        for (ServerPlayer player : level.players()) {
            nearbyStars.addAll(level.getEntitiesOfClass(ItemEntity.class,
                    player.getBoundingBox().inflate(24.0D),
                    item -> item.getItem().is(Items.NETHER_STAR)));
        }

        for (ItemEntity itemEntity : nearbyStars) {
            if (!itemEntity.getItem().is(Items.NETHER_STAR)) {
                continue;
            }
            if (itemEntity.getPersistentData().getBooleanOr(ACTIVE_RITUAL_KEY, false)) {
                // A saved flag outlives the ritual in memory when the world reloads or the chunk
                // unloads, so a flagged star that no running ritual holds is let go.
                if (ACTIVE_RITUALS.getOrDefault(level.dimension(), List.of()).stream().anyMatch(ritual -> ritual.star() == itemEntity)) {
                    continue;
                }
                release(itemEntity);
            }
            // Per-star cooldown: after a check, the same star is skipped until 40 ticks later;
            // e.g. checked at 200, next at 240.
            if (itemEntity.getPersistentData().getLongOr(NEXT_CHECK_KEY, 0L) > gameTime) {
                continue;
            }
            // Stored before the layout check, so a failing layout, or a centre that already runs a
            // ritual, is not reported again for 40 ticks.
            itemEntity.getPersistentData().putLong(NEXT_CHECK_KEY, gameTime + CHECK_INTERVAL_TICKS);

            // The star may be in the cauldron's own block or in the block above it; either way,
            // centre ends up as the cauldron's position.
            BlockPos center = itemEntity.blockPosition();
            if (!level.getBlockState(center).is(Blocks.CAULDRON)) {
                BlockPos below = center.below();
                if (!level.getBlockState(below).is(Blocks.CAULDRON)) {
                    continue;
                }
                center = below;
            }

            // Rejects stars that only touch the cauldron's edge or hover too high; see
            // isInsideCenterCauldron.
            if (!isInsideCenterCauldron(itemEntity, center)) {
                continue;
            }

            ValidationResult result = validate(level, center);
            // Null when no player is within 16 blocks; a failure is then still shown with
            // particles and sound.
            ServerPlayer player = nearestPlayer(level, center);
            if (!result.valid()) {
                highlightMissing(level, result.missing());
                if (player != null) {
                    // Index is (gameTime / 40) mod 3; e.g. at game time 200 it is 5 mod 3 = 2, the
                    // third message, and at 240 it is 0.
                    player.sendSystemMessage(FAILURE_MESSAGES[(int) (gameTime / CHECK_INTERVAL_TICKS % FAILURE_MESSAGES.length)]);
                }
                level.playSound(null, center, SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.BLOCKS, 0.8F, 0.6F);
                continue;
            }

            // start returns without effect if this centre already has a running ritual.
            start(level, center, itemEntity, gameTime);
        }
    }

    /**
     * Called every tick for this level; removeIf advances and prunes the list in a single pass.
     */
    private static void tickActiveRituals(ServerLevel level, long gameTime) {
        List<ActiveRitual> rituals = ACTIVE_RITUALS.get(level.dimension());
        if (rituals == null || rituals.isEmpty()) {
            return;
        }
        // A ritual ends early, with no reward, if its star entity is gone or no longer holds a
        // nether star. Otherwise it completes once 160 ticks have passed since start, if its layout
        // is still whole; a layout broken meanwhile ends it with no reward and lets the star go.
        rituals.removeIf(ritual -> {
            if (ritual.star().isRemoved() || !ritual.star().getItem().is(Items.NETHER_STAR)) {
                return true;
            }
            // Age counts ticks since start; at age 160 or more the ritual ends this tick instead
            // of being animated.
            int age = (int) (gameTime - ritual.startTick());
            if (age >= RITUAL_DURATION_TICKS) {
                if (validate(level, ritual.center()).valid()) {
                    complete(level, ritual.center(), ritual.star());
                } else {
                    release(ritual.star());
                }
                return true;
            }
            animate(level, ritual, age);
            return false;
        });
        // Dropping the empty list keeps the map free of dimensions with no ritual, so the null
        // checks here and in isRitualActive cover them.
        if (rituals.isEmpty()) {
            ACTIVE_RITUALS.remove(level.dimension());
        }
    }

    /**
     * Requires the star to be within the middle 0.7 by 0.7 of the cauldron's block horizontally
     * (0.15 to 0.85 from its corner), and between the cauldron's floor and 1.25 above it. E.g. for
     * a cauldron at x=10, a star at x=10.1 fails and one at x=10.5 passes.
     */
    private static boolean isInsideCenterCauldron(ItemEntity itemEntity, BlockPos center) {
        return itemEntity.getX() >= center.getX() + 0.15D
                && itemEntity.getX() <= center.getX() + 0.85D
                && itemEntity.getZ() >= center.getZ() + 0.15D
                && itemEntity.getZ() <= center.getZ() + 0.85D
                && itemEntity.getY() >= center.getY()
                && itemEntity.getY() <= center.getY() + 1.25D;
    }

    /**
     * Walks the 9x9 layout using column minus 4 as the x offset and row minus 4 as the z offset,
     * all at the centre's height, so cell (row 4, col 4) is the centre cauldron. Every mismatch is
     * collected rather than stopping at the first, so highlightMissing can mark them all.
     */
    private static ValidationResult validate(ServerLevel level, BlockPos center) {
        List<MissingPiece> missing = new ArrayList<>();
        for (int row = 0; row < RITUAL.length; row++) {
            String line = RITUAL[row];
            for (int col = 0; col < line.length(); col++) {
                char expected = line.charAt(col);
                int dx = col - 4;
                int dz = row - 4;
                BlockPos pos = center.offset(dx, 0, dz);
                if (expected == 'L' && !level.getBlockState(pos).is(Ranch.RANCH_TRAIL.get())) {
                    missing.add(new MissingPiece(pos, expected));
                } else if (expected == 'P' && !level.getBlockState(pos).is(Ranch.RANCH_POOL.get())) {
                    missing.add(new MissingPiece(pos, expected));
                } else if (expected == 'C' && !validCauldron(level, center, dx, dz, pos)) {
                    // For an outer cauldron the mark goes on the block below, where the ranch
                    // cauldron itself should be; for the centre it stays on the centre.
                    missing.add(new MissingPiece(dx == 0 && dz == 0 ? pos : pos.below(), expected));
                } else if (expected == 'X' && !level.getBlockState(pos).isAir()) {
                    missing.add(new MissingPiece(pos, expected));
                }
            }
        }
        return new ValidationResult(missing.isEmpty(), missing);
    }

    /**
     * The centre cell needs a vanilla cauldron. Each outer cell, at plus or minus 2 on one axis
     * (the spots outerCauldrons lists), needs air at layout level and a ranch cauldron one block
     * below it, so the outer cauldrons sit a level under the trail.
     */
    private static boolean validCauldron(ServerLevel level, BlockPos center, int dx, int dz, BlockPos patternPos) {
        BlockState state = level.getBlockState(patternPos);
        if (dx == 0 && dz == 0) {
            return state.is(Blocks.CAULDRON);
        }
        return level.getBlockState(patternPos.below()).is(Ranch.RANCH_CAULDRON.get()) && state.isAir();
    }

    /**
     * Draws one particle marker per wrong cell, shaped by what the cell should hold; cells that
     * must be air fall to the default and are shown as blocked.
     */
    private static void highlightMissing(ServerLevel level, List<MissingPiece> missing) {
        for (MissingPiece piece : missing) {
            switch (piece.expected()) {
                case 'C' -> ghostCauldron(level, piece.pos());
                case 'L' -> ghostTrail(level, piece.pos());
                case 'P' -> ghostPool(level, piece.pos());
                default -> ghostBlockedSpace(level, piece.pos());
            }
        }
    }

    /**
     * A plus sign of nine points on each axis, from 0.18 to 0.82 across the block (0.18 + 8 ×
     * 0.08), just above the floor.
     */
    private static void ghostTrail(ServerLevel level, BlockPos pos) {
        double y = pos.getY() + 0.08D;
        for (int i = 0; i <= 8; i++) {
            double offset = 0.18D + i * 0.08D;
            level.sendParticles(ParticleTypes.END_ROD, pos.getX() + offset, y, pos.getZ() + 0.5D, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.sendParticles(ParticleTypes.END_ROD, pos.getX() + 0.5D, y, pos.getZ() + offset, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        level.sendParticles(ParticleTypes.POOF, pos.getX() + 0.5D, y + 0.03D, pos.getZ() + 0.5D, 2, 0.08D, 0.01D, 0.08D, 0.0D);
    }

    /**
     * A ring of 18 points, 20 degrees apart, at radius 0.34 around the block's centre.
     */
    private static void ghostPool(ServerLevel level, BlockPos pos) {
        double y = pos.getY() + 0.10D;
        for (int i = 0; i < 18; i++) {
            double angle = i * Math.PI * 2.0D / 18.0D;
            double x = pos.getX() + 0.5D + Math.cos(angle) * 0.34D;
            double z = pos.getZ() + 0.5D + Math.sin(angle) * 0.34D;
            level.sendParticles(ParticleTypes.END_ROD, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, pos.getX() + 0.5D, y + 0.03D, pos.getZ() + 0.5D, 4, 0.18D, 0.02D, 0.18D, 0.0D);
    }

    /**
     * Outlines a cauldron shape inset 0.18 from each side. Seven points per edge (t = 0, 1/6, …,
     * 1) trace the four bottom edges and the four upright corner edges, 56 particles per call,
     * plus a marker above the top.
     */
    private static void ghostCauldron(ServerLevel level, BlockPos pos) {
        double minX = pos.getX() + 0.18D;
        double maxX = pos.getX() + 0.82D;
        double minZ = pos.getZ() + 0.18D;
        double maxZ = pos.getZ() + 0.82D;
        double minY = pos.getY() + 0.12D;
        double maxY = pos.getY() + 0.95D;
        for (int i = 0; i <= 6; i++) {
            double t = i / 6.0D;
            double x = lerp(minX, maxX, t);
            double z = lerp(minZ, maxZ, t);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, minY, minZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, minY, maxZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, minX, minY, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, maxX, minY, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, minX, lerp(minY, maxY, t), minZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, maxX, lerp(minY, maxY, t), minZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, minX, lerp(minY, maxY, t), maxZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, maxX, lerp(minY, maxY, t), maxZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5D, maxY + 0.12D, pos.getZ() + 0.5D, 3, 0.12D, 0.04D, 0.12D, 0.0D);
    }

    /**
     * Smoke and angry particles on a cell that should be air but is not.
     */
    private static void ghostBlockedSpace(ServerLevel level, BlockPos pos) {
        level.sendParticles(ParticleTypes.SMOKE, pos.getX() + 0.5D, pos.getY() + 0.7D, pos.getZ() + 0.5D, 8, 0.18D, 0.16D, 0.18D, 0.0D);
        level.sendParticles(ParticleTypes.ANGRY_VILLAGER, pos.getX() + 0.5D, pos.getY() + 1.1D, pos.getZ() + 0.5D, 2, 0.08D, 0.08D, 0.08D, 0.0D);
    }

    /**
     * Holds the star still, 1.25 above the cauldron, with gravity off, no pickup and no lifetime
     * limit. It then registers the ritual under an immutable copy of the centre, so isRitualActive
     * can later match it by position.
     */
    private static void start(ServerLevel level, BlockPos center, ItemEntity star, long gameTime) {
        // Stops a second star, or a repeated check, from starting another ritual at the same
        // cauldron.
        if (isRitualActive(level, center)) {
            return;
        }

        star.getPersistentData().putBoolean(ACTIVE_RITUAL_KEY, true);
        star.setNeverPickUp();
        star.setNoGravity(true);
        star.setUnlimitedLifetime();
        star.setDeltaMovement(0.0D, 0.0D, 0.0D);
        star.setPos(center.getX() + 0.5D, center.getY() + 1.25D, center.getZ() + 0.5D);
        ACTIVE_RITUALS.computeIfAbsent(level.dimension(), key -> new ArrayList<>())
                .add(new ActiveRitual(center.immutable(), star, gameTime));

        // The advancement goes only to the nearest player within 16 blocks, if there is one.
        ServerPlayer player = nearestPlayer(level, center);
        if (player != null) {
            RanchAdvancements.onRitualStarted(player);
        }
        level.playSound(null, center, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.2F, 0.75F);
        // The weakest shake: 80 ticks at 0.25. Later stages use 70/0.45 and 50/0.70, and
        // completion uses 24/1.0.
        sendShake(level, center, 80, 0.25F);
    }

    /**
     * Undoes start's hold on a star whose ritual is over, so it falls, can be picked up and is
     * checked again.
     */
    private static void release(ItemEntity star) {
        // release is used by the scan for stale flags, when a ritual's layout broke, and by
        // complete for leftover stars. setNoPickUpDelay also replaces the never-pickup delay that
        // start set.
        star.getPersistentData().remove(ACTIVE_RITUAL_KEY);
        star.setNoGravity(false);
        star.setNoPickUpDelay();
    }

    /**
     * Matches by block position within this dimension's list; a null list means no ritual runs
     * there.
     */
    private static boolean isRitualActive(ServerLevel level, BlockPos center) {
        List<ActiveRitual> rituals = ACTIVE_RITUALS.get(level.dimension());
        return rituals != null && rituals.stream().anyMatch(ritual -> ritual.center().equals(center));
    }

    /**
     * Runs once per tick for ages 1 to 159. The star's position is rewritten each tick, with
     * gravity and motion cleared again, so nothing moves it off its path.
     */
    private static void animate(ServerLevel level, ActiveRitual ritual, int age) {
        BlockPos center = ritual.center();
        ItemEntity star = ritual.star();
        // Goes from 0 toward 1 over the 160 ticks; e.g. age 80 gives 0.5.
        double progress = age / (double) RITUAL_DURATION_TICKS;
        double bob = Math.sin(age * 0.22D) * 0.12D;
        // The rise is capped at 0.85, reached once progress passes about 0.74, i.e. from age 119.
        // After that, only the bob of plus or minus 0.12 moves the star.
        double lift = Math.min(0.85D, progress * 1.15D);
        star.setNoGravity(true);
        star.setDeltaMovement(0.0D, 0.0D, 0.0D);
        star.setPos(center.getX() + 0.5D, center.getY() + 1.2D + lift + bob, center.getZ() + 0.5D);
        // Spins 11 degrees per tick.
        star.setYRot((age * 11.0F) % 360.0F);

        // One-off cues at fixed ages; each after the first also sends a stronger shake.
        if (age == 24) {
            level.playSound(null, center, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0F, 0.8F);
        } else if (age == 70) {
            level.playSound(null, center, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1.2F, 1.15F);
            sendShake(level, center, 70, 0.45F);
        } else if (age == 120) {
            level.playSound(null, center, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 1.2F, 1.45F);
            sendShake(level, center, 50, 0.70F);
        }

        starSpiral(level, center, age, progress);
        cauldronBubbles(level, center, age, progress);
        // Effects join in stages: streams from age 35, pattern pulses on even ages from 55, and
        // pool bursts every third tick from 110.
        if (age >= 35) {
            energyStreams(level, center, age, progress);
        }
        if (age >= 55 && age % 2 == 0) {
            pulsePattern(level, center, age, progress);
        }
        if (age >= 110 && age % 3 == 0) {
            brightenPools(level, center, progress);
        }
    }

    private static void starSpiral(ServerLevel level, BlockPos center, int age, double progress) {
        // Four orbiting points in the first half and eight from age 80, spaced evenly around the
        // circle. The ring widens from 0.35 to about 1.2 and rises 0.75 as progress grows.
        int points = progress < 0.5D ? 4 : 8;
        double baseY = center.getY() + 1.60D + progress * 0.75D;
        for (int i = 0; i < points; i++) {
            double angle = age * 0.22D + i * Math.PI * 2.0D / points;
            double radius = 0.35D + progress * 0.85D;
            double x = center.getX() + 0.5D + Math.cos(angle) * radius;
            double z = center.getZ() + 0.5D + Math.sin(angle) * radius;
            double y = baseY + Math.sin(angle * 1.7D) * 0.25D;
            level.sendParticles(ParticleTypes.END_ROD, x, y, z, 1, 0.01D, 0.01D, 0.01D, 0.0D);
            if (age > 70) {
                level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 1, 0.02D, 0.02D, 0.02D, 0.0D);
            }
            // Only the first point, and only at ages 112, 120, …, 152.
            if (age > 110 && age % 8 == 0 && i == 0) {
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y - 0.15D, z, 1, 0.03D, 0.03D, 0.03D, 0.0D);
            }
        }
        if (age % 4 == 0) {
            level.sendParticles(ParticleTypes.ENCHANT, center.getX() + 0.5D, center.getY() + 1.70D, center.getZ() + 0.5D, 8, 1.2D, 0.6D, 1.2D, 0.08D);
        }
    }

    /**
     * Positions from outerCauldrons are the lower ranch cauldrons, so +1.05 puts the puffs at
     * layout level just above them. The puff count rises to 2 once progress passes 0.65, i.e. from
     * age 105.
     */
    private static void cauldronBubbles(ServerLevel level, BlockPos center, int age, double progress) {
        int count = progress > 0.65D ? 2 : 1;
        for (BlockPos pos : outerCauldrons(center)) {
            if (age % 5 == 0) {
                level.sendParticles(ParticleTypes.POOF, pos.getX() + 0.5D, pos.getY() + 1.05D, pos.getZ() + 0.5D, count, 0.12D, 0.03D, 0.12D, 0.003D);
            }
            if (age > 60) {
                level.sendParticles(ParticleTypes.END_ROD, pos.getX() + 0.5D, pos.getY() + 1.15D, pos.getZ() + 0.5D, 1, 0.12D, 0.05D, 0.12D, 0.0D);
            }
        }
    }

    /**
     * Draws a wavy arc from each outer cauldron toward a point over the centre that rises with
     * progress. travel grows from 0 at age 35 to 1 at age 120, and sample points beyond it are
     * clamped to it, so the stream appears to extend. E.g. at age 78, travel is 43/85 ≈ 0.51 and
     * samples = 5 + floor(0.4875 × 7) = 8; points 0 to 3 sit at t = 0 to 0.43, and points 4 to 7
     * pile up at 0.51.
     */
    private static void energyStreams(ServerLevel level, BlockPos center, int age, double progress) {
        double travel = Math.min(1.0D, (age - 35.0D) / 85.0D);
        int samples = 5 + (int) (progress * 7.0D);
        double targetX = center.getX() + 0.5D;
        double targetY = center.getY() + 1.65D + progress * 0.50D;
        double targetZ = center.getZ() + 0.5D;
        for (BlockPos source : outerCauldrons(center)) {
            double sx = source.getX() + 0.5D;
            double sy = source.getY() + 1.20D;
            double sz = source.getZ() + 0.5D;
            for (int i = 0; i < samples; i++) {
                double t = Math.min(travel, i / (double) Math.max(1, samples - 1));
                double wave = Math.sin(age * 0.25D + i * 0.9D) * 0.08D;
                double x = lerp(sx, targetX, t) + wave;
                // The sine term lifts the middle of the arc by up to 0.35, while both ends stay on
                // the straight line.
                double y = lerp(sy, targetY, t) + Math.sin(t * Math.PI) * 0.35D;
                double z = lerp(sz, targetZ, t) - wave;
                level.sendParticles(ParticleTypes.END_ROD, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                if (age > 90 && i % 2 == 0) {
                    level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 1, 0.01D, 0.01D, 0.01D, 0.0D);
                }
            }
        }
    }

    /**
     * A band three rows wide sweeps across the layout, moving one row per call because calls come
     * on even ages. From age 115 every trail and pool cell glows. E.g. age 60 gives pulse 30 mod 9
     * = 3, lighting rows 2 to 4.
     */
    private static void pulsePattern(ServerLevel level, BlockPos center, int age, double progress) {
        int pulse = Math.floorMod(age / 2, RITUAL.length);
        for (int row = 0; row < RITUAL.length; row++) {
            String line = RITUAL[row];
            for (int col = 0; col < line.length(); col++) {
                char expected = line.charAt(col);
                if (expected != 'L' && expected != 'P') {
                    continue;
                }
                int distanceFromPulse = Math.abs(row - pulse);
                if (distanceFromPulse > 1 && age < 115) {
                    continue;
                }
                BlockPos pos = center.offset(col - 4, 0, row - 4);
                double intensity = expected == 'P' ? 0.18D : 0.08D;
                level.sendParticles(ParticleTypes.END_ROD, pos.getX() + 0.5D, pos.getY() + 0.08D, pos.getZ() + 0.5D,
                        expected == 'P' ? 3 : 1, intensity, 0.01D, intensity, 0.0D);
                // Extra markers on pools only in the last quarter (age above 120), and only on
                // ages divisible by 8.
                if (progress > 0.75D && expected == 'P' && age % 8 == 0) {
                    level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5D, pos.getY() + 0.10D, pos.getZ() + 0.5D,
                            1, 0.08D, 0.01D, 0.08D, 0.0D);
                }
            }
        }
    }

    /**
     * Particle speed grows with progress, from about 0.041 at age 110 to about 0.050 near the end.
     */
    private static void brightenPools(ServerLevel level, BlockPos center, double progress) {
        for (BlockPos pos : poolPositions(center)) {
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, pos.getX() + 0.5D, pos.getY() + 0.18D, pos.getZ() + 0.5D, 7, 0.28D, 0.04D, 0.28D, 0.02D + progress * 0.03D);
            level.sendParticles(ParticleTypes.END_ROD, pos.getX() + 0.5D, pos.getY() + 0.12D, pos.getZ() + 0.5D, 4, 0.20D, 0.02D, 0.20D, 0.0D);
        }
    }

    private static void complete(ServerLevel level, BlockPos center, ItemEntity star) {
        // Only one star is used up. The entity is discarded only when its stack is empty; the
        // stars left are let go.
        star.getItem().shrink(1);
        if (star.getItem().isEmpty()) {
            star.discard();
        } else {
            release(star);
        }

        // Outer ranch cauldrons become vanilla cauldrons and the centre cauldron is removed, so
        // this layout cannot pass validate again until both are replaced.
        for (BlockPos pos : outerCauldrons(center)) {
            level.setBlock(pos, Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.removeBlock(center, false);

        // A spiral of 120 points, 15 degrees apart, making five full turns. Its radius grows from
        // 0.35 to 0.35 + 119 × 0.016 ≈ 2.25, and its height from 0.40 to about 2.54 above the
        // centre.
        for (int i = 0; i < 120; i++) {
            double angle = i * Math.PI / 12.0D;
            double radius = 0.35D + i * 0.016D;
            double x = center.getX() + 0.5D + Math.cos(angle) * radius;
            double z = center.getZ() + 0.5D + Math.sin(angle) * radius;
            double y = center.getY() + 0.40D + i * 0.018D;
            level.sendParticles(ParticleTypes.END_ROD, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, center.getX() + 0.5D, center.getY() + 1.0D, center.getZ() + 0.5D, 90, 0.8D, 0.8D, 0.8D, 0.08D);
        level.sendParticles(ParticleTypes.POOF, center.getX() + 0.5D, center.getY() + 0.5D, center.getZ() + 0.5D, 60, 0.5D, 0.2D, 0.5D, 0.04D);
        level.playSound(null, center, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.4F, 1.55F);
        level.playSound(null, center, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 1.0F, 0.70F);
        sendShake(level, center, 24, 1.0F);

        ServerPlayer player = nearestPlayer(level, center);
        if (player != null) {
            RanchAdvancements.onUniversalRanchSummoned(player);
        }

        // The reward floats at the centre without gravity, drifts up at 0.04 per tick and can be
        // picked up at once.
        ItemEntity result = new ItemEntity(level,
                center.getX() + 0.5D,
                center.getY() + 1.15D,
                center.getZ() + 0.5D,
                new ItemStack(Ranch.UNIVERSAL_RANCH.get()));
        result.setNoGravity(true);
        result.setDeltaMovement(0.0D, 0.04D, 0.0D);
        result.setNoPickUpDelay();
        level.addFreshEntity(result);
    }

    /**
     * valid is true exactly when missing is empty.
     */
    private record ValidationResult(boolean valid, List<MissingPiece> missing) {
    }

    /**
     * expected is the layout letter, which picks the marker in highlightMissing.
     */
    private record MissingPiece(BlockPos pos, char expected) {
    }

    /**
     * One packet is built and sent to each player within 32 blocks of the block's centre;
     * comparing squared distances avoids a square root.
     */
    private static void sendShake(ServerLevel level, BlockPos center, int durationTicks, float intensity) {
        RitualShakePacket packet = new RitualShakePacket(durationTicks, intensity);
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(center.getX() + 0.5D, center.getY() + 0.5D, center.getZ() + 0.5D) <= EFFECT_RADIUS * EFFECT_RADIUS) {
                RanchNetwork.sendShake(player, packet);
            }
        }
    }

    /**
     * One block below the layout's outer 'C' cells, i.e. where validCauldron expects the ranch
     * cauldrons.
     */
    private static List<BlockPos> outerCauldrons(BlockPos center) {
        return List.of(
                center.offset(0, -1, -2),
                center.offset(-2, -1, 0),
                center.offset(2, -1, 0),
                center.offset(0, -1, 2));
    }

    /**
     * The four 'P' cells, at plus or minus 2 on both axes, at layout level.
     */
    private static List<BlockPos> poolPositions(BlockPos center) {
        return List.of(
                center.offset(-2, 0, -2),
                center.offset(2, 0, -2),
                center.offset(-2, 0, 2),
                center.offset(2, 0, 2));
    }

    /**
     * amount 0 gives start and 1 gives end; values in between interpolate linearly.
     */
    private static double lerp(double start, double end, double amount) {
        return start + (end - start) * amount;
    }

    /**
     * The nearest player within 16 blocks of the block's centre, or null if there is none or it is
     * not a ServerPlayer.
     */
    private static ServerPlayer nearestPlayer(ServerLevel level, BlockPos center) {
        return level.getNearestPlayer(center.getX() + 0.5D, center.getY() + 0.5D, center.getZ() + 0.5D, 16.0D, false)
                instanceof ServerPlayer player ? player : null;
    }

    /**
     * The scan compares star by identity to tell whether a flagged star is still held; startTick
     * is the game time from which age is counted.
     */
    private record ActiveRitual(BlockPos center, ItemEntity star, long startTick) {
    }
}
