/*
 * Gives the tests one shared way to set up a world and to act as the host. The static block loads
 * the mod once per run, when the class is first used, so every helper after it can rely on the
 * registries and on Ranch's fields. level builds a fresh server on each call, and the player
 * helpers put players into that level. The remaining helpers post the same events, ticks and block
 * layouts a host would.
 */
package com.cyravio.ranch;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part for the tests: the loader constructs Ranch once, on the client side as single
 * player does, and each test makes its own level and players and posts the events the host would.
 */
final class Host {
    static {
        // A static block cannot throw the checked reflection exception, so it is wrapped. The
        // class then fails to initialise, and every later use of Host fails too, rather than tests
        // running without the mod.
        try {
            ModLoader.load(Dist.CLIENT, Ranch.class);
        } catch (ReflectiveOperationException exception) {
            throw new ExceptionInInitializerError(exception);
        }
    }

    private Host() {
    }

    static ServerLevel level() {
        // A new server per level keeps worlds and advancement progress apart between tests.
        return new ServerLevel(new MinecraftServer());
    }

    static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        // The position is set before the player joins the level, so the player is added where the
        // test wants it.
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    static ServerPlayer player(ServerLevel level) {
        // The centre of column (0, 0) at y 64, right above the block the tests use as ground at
        // (0, 63, 0).
        return player(level, 0.5D, 64.0D, 0.5D);
    }

    static ServerPlayer holding(ServerLevel level, ItemStack main, ItemStack off) {
        ServerPlayer player = player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, off);
        return player;
    }

    static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    static boolean rightClickItem(Player player, InteractionHand hand) {
        // Returns the bus's result, true when a handler took the click, which the tests assert as
        // handled.
        return PlayerInteractEvent.RightClickItem.BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
    }

    static boolean rightClickBlock(Player player, BlockPos pos, Direction face) {
        // The hit point is always the centre of the block's top, whatever face is passed; for
        // (0,63,0) it is (0.5, 64.0, 0.5). Only face changes which side the click counts as.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D), face, pos, false);
        return PlayerInteractEvent.RightClickBlock.BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit));
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    static boolean earned(ServerPlayer player, String path) {
        AdvancementHolder advancement = player.level().getServer().getAdvancements().get(Ranch.id(path));
        // get gives null for an id that is not loaded, which counts as not earned.
        return advancement != null && player.getAdvancements().getOrStartProgress(advancement).isDone();
    }

    /**
     * The ritual's 9x9 layout around a plain centre cauldron, with the outer ranch cauldrons one
     * block down.
     */
    static void buildRitual(ServerLevel level, BlockPos center) {
        // Row r and column c map to z = r - 4 and x = c - 4. L is a trail, P a pool, C a cauldron,
        // and X is left as it is. Trails and pools go in with their default state.
        String[] rows = {"XXXXLXXXX", "XXXLLLXXX", "XXPLCLPXX", "XLLXLXLLX", "LLCLCLCLL", "XLLXLXLLX", "XXPLCLPXX", "XXXLLLXXX", "XXXXLXXXX"};
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                BlockPos pos = center.offset(col - 4, 0, row - 4);
                switch (rows[row].charAt(col)) {
                    case 'L' -> level.setBlock(pos, Ranch.RANCH_TRAIL.get().defaultBlockState(), 3);
                    case 'P' -> level.setBlock(pos, Ranch.RANCH_POOL.get().defaultBlockState(), 3);
                    // Only the centre C is a plain cauldron at the centre's height. The four
                    // others become ranch cauldrons one block lower; for example, row 4 column 6
                    // is offset (2, 0), so with centre (0,63,0) it sits at (2,62,0).
                    case 'C' -> level.setBlock(pos.equals(center) ? pos : pos.below(), (pos.equals(center) ? Blocks.CAULDRON : Ranch.RANCH_CAULDRON.get()).defaultBlockState(), 3);
                    default -> { }
                }
            }
        }
    }

    static ItemEntity dropStar(ServerLevel level, BlockPos center) {
        // Spawned in the middle of the block, 0.4 above the centre's y, so for (0,63,0) the star
        // starts at (0.5, 63.4, 0.5), inside the centre cauldron's block.
        ItemEntity star = new ItemEntity(level, center.getX() + 0.5D, center.getY() + 0.4D, center.getZ() + 0.5D, stack(Items.NETHER_STAR, 1));
        level.addFreshEntity(star);
        return star;
    }
}
