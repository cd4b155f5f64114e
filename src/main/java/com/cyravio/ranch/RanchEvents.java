/*
 * Implements the gameplay handlers for ranch items and wires them to Forge event buses.
 * Right-clicking an item pairs a ranch bottle, jug or universal ranch in one hand with an item in
 * the other, converts one unit and uses up the container. Right-clicking a block fills or drains a
 * cauldron, or lays trail and pool blocks. Eaten ranched food gives extra hunger and saturation,
 * tooltips describe it, and entity, level and crafting events go to the trail, eating, ritual and
 * advancement helpers. World, inventory and advancement changes run only server-side, while the
 * client returns the same result so both sides agree the click was used.
 */
package com.cyravio.ranch;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public final class RanchEvents {
    private RanchEvents() {
    }

    /**
     * Each call adds every listener again, so it must run once or each handler would fire several
     * times per event.
     */
    public static void registerGameListeners() {
        PlayerInteractEvent.RightClickItem.BUS.addListener(RanchEvents::onRightClickItem);
        PlayerInteractEvent.RightClickBlock.BUS.addListener(RanchEvents::onRightClickBlock);
        LivingEntityUseItemEvent.Finish.BUS.addListener(RanchEvents::onFoodEaten);
        ItemTooltipEvent.BUS.addListener(RanchEvents::onTooltip);
        LivingEvent.LivingTickEvent.BUS.addListener(RanchEvents::onLivingTick);
        TickEvent.LevelTickEvent.Post.BUS.addListener(RanchEvents::onLevelTick);
        PlayerEvent.ItemCraftedEvent.BUS.addListener(RanchEvents::onItemCrafted);
    }

    /**
     * The creative-tab listener is kept apart from the game listeners, on the bus of
     * BuildCreativeModeTabContentsEvent.
     */
    public static void registerModLifecycleListeners() {
        BuildCreativeModeTabContentsEvent.BUS.addListener(ModEvents::onCreativeTab);
    }

    /**
     * Pairings are tried in a fixed order: universal ranch in either hand, then a
     * universal-ranched non-food item being eaten, then a bottle or jug with ranchable food in
     * either hand. Returning true with SUCCESS cancels the normal item use. Example: jug in the
     * main hand, bread in the offhand, main-hand event: the universal checks fail, the jug is not
     * universal-ranched, so the fourth check ranches the bread in the offhand.
     */
    public static boolean onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack held = player.getItemInHand(hand);
        ItemStack other = player.getItemInHand(otherHand);

        if (held.is(Ranch.UNIVERSAL_RANCH.get()) && RanchData.canUniversalRanch(other)) {
            applyUniversalRanch(player, other, otherHand);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return true;
        }

        if (other.is(Ranch.UNIVERSAL_RANCH.get()) && RanchData.canUniversalRanch(held)) {
            applyUniversalRanch(player, held, hand);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return true;
        }

        // Such an item never reaches the container checks below; if eating cannot start, false
        // lets the vanilla use go on.
        if (RanchData.isUniversalRanched(held) && !RanchData.isFood(held)) {
            if (RanchUniversalEating.start(player, hand, held)) {
                event.setCancellationResult(InteractionResult.SUCCESS);
                return true;
            }
            return false;
        }

        if (isRanchContainer(held) && RanchData.canRanch(other)) {
            applyRanch(player, held, other, otherHand);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return true;
        }

        if (isRanchContainer(other) && RanchData.canRanch(held)) {
            applyRanch(player, other, held, hand);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return true;
        }

        return false;
    }

    /**
     * Bottle, jug or universal ranch pairs with an item in the other hand are left to
     * onRightClickItem, so the block click does nothing for them. A bucket always continues
     * because it can drain a ranch cauldron, but it is not a ground tool and so never places a
     * trail.
     */
    public static boolean onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack held = player.getItemInHand(hand);
        if ((!isGroundRanchTool(held) || hasFoodRanchPair(player, hand) || hasUniversalRanchPair(player, hand)) && !held.is(Items.BUCKET)) {
            return false;
        }

        InteractionResult result = interactWithRanchCauldron(player, held, hand, event.getHitVec());
        // Ground placement is tried only when the cauldron step passed, so a full jug on an empty
        // cauldron fills it instead of laying a trail.
        if (!result.consumesAction() && isGroundRanchTool(held) && !hasFoodRanchPair(player, hand) && !hasUniversalRanchPair(player, hand)) {
            result = placeGroundRanch(player, held, hand, event.getHitVec());
        }

        if (result.consumesAction()) {
            event.setCancellationResult(result);
            return true;
        }

        return false;
    }

    /**
     * Advancements count every food a server player eats, ranched or not; only ranched food gets
     * the bonuses below.
     */
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        LivingEntity entity = event.getEntity();
        ItemStack eaten = event.getItem();
        if (!(entity instanceof ServerPlayer player) || !RanchData.isFood(eaten)) {
            return;
        }
        RanchAdvancements.onFoodEaten(player, eaten);
        if (!RanchData.isRanched(eaten)) {
            return;
        }

        FoodData foodData = player.getFoodData();
        int bonusNutrition = RanchData.bonusNutrition(eaten);
        if (bonusNutrition > 0) {
            // A saturation modifier of 0 adds hunger only; saturation is handled separately below.
            foodData.eat(bonusNutrition, 0.0F);
        }

        float saturation = foodData.getSaturationLevel();
        // Saturation is capped at the current food level, which already includes the bonus.
        // Example: food level 14, saturation 10, bonus 6 gives min(14, 16) = 14.
        float max = foodData.getFoodLevel();
        foodData.setSaturation(Math.min(max, saturation + RanchData.bonusSaturation(eaten)));
    }

    public static void onTooltip(ItemTooltipEvent event) {
        if (RanchData.isRanched(event.getItemStack())) {
            event.getToolTip().add(Component.translatable("tooltip.ranch.added").withStyle(ChatFormatting.WHITE));
            if (RanchData.isUniversalRanched(event.getItemStack())) {
                event.getToolTip().add(Component.translatable("tooltip.ranch.universal_added").withStyle(ChatFormatting.GOLD));
                if (!RanchData.isFood(event.getItemStack())) {
                    event.getToolTip().add(Component.translatable("tooltip.ranch.universal_tier", RanchData.universalFoodTier(event.getItemStack()).displayName()).withStyle(ChatFormatting.GRAY));
                    // The shown saturation is nutrition × modifier × 2; e.g. nutrition 6 and
                    // modifier 0.6 show "7.2". Locale.ROOT keeps a point as the decimal mark in
                    // every language.
                    event.getToolTip().add(Component.translatable("tooltip.ranch.universal_food", RanchData.universalNutrition(event.getItemStack()), String.format(Locale.ROOT, "%.1f", RanchData.universalNutrition(event.getItemStack()) * RanchData.universalSaturationModifier(event.getItemStack()) * 2.0F)).withStyle(ChatFormatting.GRAY));
                }
            }
            // Bonus percentages come from the config and appear only for real food with bonuses
            // enabled for that stack.
            if (RanchData.isFood(event.getItemStack()) && RanchData.bonusesEnabledFor(event.getItemStack())) {
                event.getToolTip().add(Component.translatable("tooltip.ranch.hunger", RanchConfig.HUNGER_BONUS_PERCENT.get()).withStyle(ChatFormatting.GRAY));
                event.getToolTip().add(Component.translatable("tooltip.ranch.saturation", RanchConfig.SATURATION_BONUS_PERCENT.get()).withStyle(ChatFormatting.GRAY));
            }
        }
    }

    /**
     * Called for every living entity each tick; trail navigation runs before universal eating.
     */
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        RanchTrailNavigation.tick(event.getEntity());
        RanchUniversalEating.tick(event.getEntity());
    }

    public static void onLevelTick(TickEvent.LevelTickEvent.Post event) {
        RanchRituals.tickLevel(event);
    }

    /**
     * The two checks are independent; a crafted stack can match at most one of the items.
     */
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getCrafting().is(Ranch.JUG_OF_RANCH.get())) {
            RanchAdvancements.onJugCrafted(player);
        }
        if (event.getEntity() instanceof ServerPlayer player && event.getCrafting().is(Ranch.FORBIDDEN_RECIPE.get())) {
            RanchAdvancements.onForbiddenRecipeCrafted(player);
        }
    }

    /**
     * The client returns at once but the caller still reports SUCCESS. One unit of food is ranched
     * and one removed from the stack; the ranched unit goes back into the hand if that emptied it,
     * else into the inventory, else it is dropped at the player.
     */
    private static void applyRanch(Player player, ItemStack bottle, ItemStack foodStack, InteractionHand foodHand) {
        if (player.level().isClientSide) {
            return;
        }

        ItemStack ranched = RanchData.ranchOne(foodStack);
        // Copied before it moves to the inventory so the advancements see the food as it was.
        ItemStack applied = ranched.copy();
        foodStack.shrink(1);
        if (foodStack.isEmpty()) {
            player.setItemInHand(foodHand, ranched);
        } else if (!player.getInventory().add(ranched)) {
            player.drop(ranched, false);
        }
        afterRanchApplied(player, bottle, applied);
    }

    /**
     * The stack is copied before shrinking, since a count of 1 leaves it empty and advancements
     * must see the original item. The universal ranch itself takes no damage here.
     */
    private static void applyUniversalRanch(Player player, ItemStack itemStack, InteractionHand itemHand) {
        if (player.level().isClientSide) {
            return;
        }

        ItemStack original = itemStack.copy();
        ItemStack ranched = RanchData.universalRanchOne(itemStack);
        itemStack.shrink(1);
        if (itemStack.isEmpty()) {
            player.setItemInHand(itemHand, ranched);
        } else if (!player.getInventory().add(ranched)) {
            player.drop(ranched, false);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            RanchAdvancements.onUniversalApplied(serverPlayer, original);
        }
        playApplyFeedback(player);
    }

    private static void afterRanchApplied(Player player, ItemStack bottle, ItemStack ranched) {
        if (player instanceof ServerPlayer serverPlayer) {
            RanchAdvancements.onApplied(serverPlayer, ranched);
        }
        consumeRanchUse(player, bottle);
        playApplyFeedback(player);
    }

    /**
     * Clicking an existing trail turns that block into a pool. Otherwise a trail is placed on the
     * block above the clicked top face. Client side returns SUCCESS without touching the world,
     * matching the server.
     */
    private static InteractionResult placeGroundRanch(Player player, ItemStack ranchStack, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        BlockPos clickedPos = hit.getBlockPos();
        BlockState clickedState = level.getBlockState(clickedPos);
        if (clickedState.is(Ranch.RANCH_TRAIL.get())) {
            if (!level.isClientSide) {
                // UPDATE_ALL notifies neighbours and sends the change to clients.
                level.setBlock(clickedPos, RanchPoolBlock.stateFor(level, clickedPos), Block.UPDATE_ALL);
                // Neighbouring trail and pool blocks recompute their state, since stateFor depends
                // on what is around them.
                refreshRanchConnections(level, clickedPos);
                if (player instanceof ServerPlayer serverPlayer) {
                    RanchAdvancements.onPoolCreated(serverPlayer);
                }
                consumeGroundRanchUse(player, ranchStack);
                playApplyFeedback(player);
            }
            return InteractionResult.SUCCESS;
        }

        // Pools cannot be built on, and only the top face of a block can take a trail.
        if (clickedState.is(Ranch.RANCH_POOL.get()) || hit.getDirection() != Direction.UP) {
            return InteractionResult.PASS;
        }
        if (!clickedState.isFaceSturdy(level, clickedPos, Direction.UP)) {
            return InteractionResult.PASS;
        }

        BlockPos placePos = clickedPos.above();
        BlockState placeState = level.getBlockState(placePos);
        // Positions holding any fluid, including waterlogged blocks, are refused.
        if (!level.getFluidState(placePos).isEmpty()) {
            return InteractionResult.PASS;
        }

        // The place context from the hit lets canBeReplaced apply the same rules as normal block
        // placement, e.g. for replaceable plants.
        BlockPlaceContext context = new BlockPlaceContext(new UseOnContext(player, hand, hit));
        if (!placeState.isAir() && !placeState.canBeReplaced(context)) {
            return InteractionResult.PASS;
        }

        if (!level.isClientSide) {
            level.setBlock(placePos, RanchTrailBlock.stateFor(level, placePos), Block.UPDATE_ALL);
            refreshRanchConnections(level, placePos);
            if (player instanceof ServerPlayer serverPlayer) {
                RanchAdvancements.onTrailPlaced(serverPlayer);
            }
            consumeGroundRanchUse(player, ranchStack);
            playApplyFeedback(player);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Visits the 3×3×3 cube around the center, 27 positions, the center included.
     */
    private static void refreshRanchConnections(Level level, BlockPos center) {
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, -1, -1), center.offset(1, 1, 1))) {
            refreshRanchConnection(level, pos);
        }
    }

    private static void refreshRanchConnection(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.is(Ranch.RANCH_TRAIL.get())) {
            level.setBlock(pos, RanchTrailBlock.stateFor(level, pos), Block.UPDATE_ALL);
        } else if (state.is(Ranch.RANCH_POOL.get())) {
            level.setBlock(pos, RanchPoolBlock.stateFor(level, pos), Block.UPDATE_ALL);
        }
    }

    /**
     * A full jug turns an empty cauldron into a ranch cauldron and becomes a bucket. A bucket on a
     * ranch cauldron empties it and gives a full jug. In creative mode the held item is left
     * unchanged and no jug is given.
     */
    private static InteractionResult interactWithRanchCauldron(Player player, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        BlockPos clickedPos = hit.getBlockPos();
        BlockState clickedState = level.getBlockState(clickedPos);

        // Damage 0 means the jug is unused; a partly used jug passes here.
        if (clickedState.is(Blocks.CAULDRON) && stack.is(Ranch.JUG_OF_RANCH.get()) && stack.getDamageValue() == 0) {
            if (!level.isClientSide) {
                level.setBlock(clickedPos, Ranch.RANCH_CAULDRON.get().defaultBlockState(), Block.UPDATE_ALL);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
                playApplyFeedback(player);
            }
            return InteractionResult.SUCCESS;
        }

        if (clickedState.is(Ranch.RANCH_CAULDRON.get()) && stack.is(Items.BUCKET)) {
            if (!level.isClientSide) {
                level.setBlock(clickedPos, Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
                ItemStack jug = new ItemStack(Ranch.JUG_OF_RANCH.get());
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                    if (stack.isEmpty()) {
                        player.setItemInHand(hand, jug);
                    } else if (!player.getInventory().add(jug)) {
                        player.drop(jug, false);
                    }
                }
                playApplyFeedback(player);
            }
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    /**
     * Only the other hand is checked; callers have already checked the ranch hand.
     */
    private static boolean hasFoodRanchPair(Player player, InteractionHand ranchHand) {
        InteractionHand otherHand = ranchHand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        return RanchData.canRanch(player.getItemInHand(otherHand));
    }

    private static boolean hasUniversalRanchPair(Player player, InteractionHand ranchHand) {
        InteractionHand otherHand = ranchHand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        return player.getItemInHand(ranchHand).is(Ranch.UNIVERSAL_RANCH.get()) && RanchData.canUniversalRanch(player.getItemInHand(otherHand));
    }

    private static boolean isRanchContainer(ItemStack stack) {
        return stack.is(Ranch.RANCH_BOTTLE.get()) || stack.is(Ranch.JUG_OF_RANCH.get());
    }

    private static boolean isGroundRanchTool(ItemStack stack) {
        return isRanchContainer(stack) || stack.is(Ranch.UNIVERSAL_RANCH.get());
    }

    /**
     * Ground use never wears down the universal ranch; bottles and jugs lose a use.
     */
    private static void consumeGroundRanchUse(Player player, ItemStack ranchStack) {
        if (!ranchStack.is(Ranch.UNIVERSAL_RANCH.get())) {
            consumeRanchUse(player, ranchStack);
        }
    }

    /**
     * Each use adds one damage; when the new damage would reach the maximum the item is used up
     * and an empty bucket or glass bottle is given back. Example: max damage 4 allows uses that
     * set damage 1, 2, 3, and the fourth use consumes it. Creative players lose nothing.
     */
    private static void consumeRanchUse(Player player, ItemStack ranchStack) {
        if (player.getAbilities().instabuild) {
            return;
        }

        // Read before shrinking, because an emptied stack no longer matches its item.
        boolean isJug = ranchStack.is(Ranch.JUG_OF_RANCH.get());
        int damage = ranchStack.getDamageValue() + 1;
        if (damage < ranchStack.getMaxDamage()) {
            ranchStack.setDamageValue(damage);
            return;
        }

        ranchStack.shrink(1);
        if (isJug && player instanceof ServerPlayer serverPlayer) {
            RanchAdvancements.onJugEmptied(serverPlayer);
        }
        ItemStack empty = new ItemStack(isJug ? Items.BUCKET : Items.GLASS_BOTTLE);
        if (!player.getInventory().add(empty)) {
            player.drop(empty, false);
        }
    }

    /**
     * A null player makes the sound play for everyone nearby, including the user; pitch varies
     * from 0.95 to 1.05. Particles are sent only from the server level.
     */
    private static void playApplyFeedback(Player player) {
        player.level().playSound(null, player.blockPosition(), Ranch.RANCH_SQUIRT.get(), SoundSource.PLAYERS, 0.7F, 0.95F + player.level().getRandom().nextFloat() * 0.1F);
        if (player.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.POOF, player.getX(), player.getY() + 1.0D, player.getZ(), 8, 0.22D, 0.18D, 0.22D, 0.01D);
        }
    }

    /**
     * Puts all four ranch items into both the food and drinks tab and the ingredients tab.
     */
    public static final class ModEvents {
        private ModEvents() {
        }

        public static void onCreativeTab(BuildCreativeModeTabContentsEvent event) {
            if (event.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS || event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
                event.accept(Ranch.RANCH_BOTTLE);
                event.accept(Ranch.JUG_OF_RANCH);
                event.accept(Ranch.UNIVERSAL_RANCH);
                event.accept(Ranch.FORBIDDEN_RECIPE);
            }
        }
    }
}
