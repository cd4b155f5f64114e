/*
 * Exercises each feature end to end through the events a host posts, on fresh levels and with
 * resources read from the classpath. Server-side tests build a level and players through Host.
 * They assert handled results, worn containers, block states, food values and earned advancements.
 * Client-side tests share the Minecraft instance's screen, player and camera, so they set what
 * they need and put it back. The config test restores the defaults in finally because RanchConfig
 * values are static.
 */
package com.cyravio.ranch;

import static com.cyravio.ranch.Host.buildRitual;
import static com.cyravio.ranch.Host.dropStar;
import static com.cyravio.ranch.Host.earned;
import static com.cyravio.ranch.Host.holding;
import static com.cyravio.ranch.Host.level;
import static com.cyravio.ranch.Host.player;
import static com.cyravio.ranch.Host.rightClickBlock;
import static com.cyravio.ranch.Host.rightClickItem;
import static com.cyravio.ranch.Host.stack;
import static com.cyravio.ranch.Host.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.cyravio.ranch.client.ForbiddenRecipeScreen;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * One short test for each job in shared/JOBS.md, in its order.
 */
class RanchJobsTest {
    /**
     * The block right under Host's default player; placements target its top face, so trails
     * appear at (0, 64, 0).
     */
    private static final BlockPos GROUND = new BlockPos(0, 63, 0);

    @Test
    void loadingRegistersEverythingAndFillsTheTabs() {
        for (String item : List.of("ranch_bottle", "jug_of_ranch", "universal_ranch", "forbidden_recipe")) {
            // The id is the failure message, so a missing registration names itself.
            assertNotNull(ForgeRegistries.ITEMS.getValue(Ranch.id(item)), item);
        }
        for (String block : List.of("ranch_trail", "ranch_pool", "ranch_cauldron")) {
            assertNotNull(ForgeRegistries.BLOCKS.getValue(Ranch.id(block)), block);
        }
        // Sound ids are registered under the mod's namespace too, with dotted paths.
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(Ranch.id("item.ranch_bottle.apply")));
        assertEquals(25, RanchConfig.HUNGER_BONUS_PERCENT.get());
        List<Item> expected = List.of(Ranch.RANCH_BOTTLE.get(), Ranch.JUG_OF_RANCH.get(), Ranch.UNIVERSAL_RANCH.get(), Ranch.FORBIDDEN_RECIPE.get());
        // Both tabs must hold exactly these four items in this order, compared by item rather than
        // by stack.
        assertEquals(expected, ModLoader.tabContents(CreativeModeTabs.FOOD_AND_DRINKS).stream().map(ItemStack::getItem).toList());
        assertEquals(expected, ModLoader.tabContents(CreativeModeTabs.INGREDIENTS).stream().map(ItemStack::getItem).toList());
        // Nothing is added to tools, so adding an item there breaks this test.
        assertTrue(ModLoader.tabContents(CreativeModeTabs.TOOLS_AND_UTILITIES).isEmpty());
    }

    @Test
    void aBottleRanchesFoodEitherWayRound() {
        ServerLevel level = level();
        ItemStack bottle = stack(Ranch.RANCH_BOTTLE.get(), 1);
        ServerPlayer player = holding(level, bottle, stack(Items.BREAD, 1));
        assertTrue(rightClickItem(player, InteractionHand.MAIN_HAND));
        assertTrue(RanchData.isRanched(player.getItemInHand(InteractionHand.OFF_HAND)));
        // One ranching costs one use, so a fresh bottle goes from damage 0 to 1.
        assertEquals(1, bottle.getDamageValue());
        // The squirt must be the first sound the level recorded.
        assertEquals(Ranch.RANCH_SQUIRT.get(), level.sounds.get(0).sound());
        assertFalse(level.particles.isEmpty());
        assertTrue(earned(player, "hidden_valley"));

        // The reverse case: food in the main hand, the jug in the off hand, and the click on the
        // food.
        ServerPlayer other = holding(level, stack(Items.BREAD, 2), stack(Ranch.JUG_OF_RANCH.get(), 1));
        assertTrue(rightClickItem(other, InteractionHand.MAIN_HAND));
        // With two breads only one is ranched. The main hand keeps one plain bread, and the
        // ranched one goes to inventory slot 0.
        assertEquals(1, other.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertTrue(RanchData.isRanched(other.getInventory().items.get(0)));
        // Already-ranched food and non-food are left alone.
        other.setItemInHand(InteractionHand.MAIN_HAND, other.getInventory().items.get(0));
        assertFalse(rightClickItem(other, InteractionHand.MAIN_HAND));
        other.setItemInHand(InteractionHand.MAIN_HAND, stack(Items.STICK, 1));
        assertFalse(rightClickItem(other, InteractionHand.MAIN_HAND));

        other.setItemInHand(InteractionHand.MAIN_HAND, stack(Items.ENCHANTED_GOLDEN_APPLE, 2));
        // Under the default config an enchanted golden apple can still be ranched, and doing so
        // earns its own advancement.
        assertTrue(rightClickItem(other, InteractionHand.MAIN_HAND));
        assertTrue(earned(other, "thats_illegal"));
    }

    @Test
    void ranchedFoodFeedsMoreAndAJudgedDayEarnsAmericanCuisine() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        player.getFoodData().setFoodLevel(10);
        player.getFoodData().setSaturation(0.0F);
        eat(player, RanchData.ranchOne(stack(Items.BREAD, 1)));
        // The bread's 5 and 6.0, then 25%: food round(1.25) = 1 and saturation 1.5.
        assertEquals(16, player.getFoodData().getFoodLevel());
        assertEquals(7.5F, player.getFoodData().getSaturationLevel(), 0.001F);
        assertTrue(earned(player, "they_were_right"));
        // A single meal is not enough; the day is judged only once a meal is eaten on a later day.
        assertFalse(earned(player, "american_cuisine"));

        // At 19 and 19.0, the bread and its bonus would pass 20; the assert shows saturation stops
        // at 20.
        player.getFoodData().setFoodLevel(19);
        player.getFoodData().setSaturation(19.0F);
        // 24000 ticks is the next day, so this meal closes day 0, whose only meal was ranched.
        level.setGameTime(24000L);
        eat(player, RanchData.ranchOne(stack(Items.BREAD, 1)));
        assertEquals(20.0F, player.getFoodData().getSaturationLevel(), 0.001F);
        assertTrue(earned(player, "american_cuisine"));
    }

    @Test
    void tooltipsNameTheRanch() throws IOException {
        // getString yields the translation keys here, so the lines are compared by key: the note
        // first, then the hunger and saturation lines.
        assertEquals(List.of("tooltip.ranch.added", "tooltip.ranch.hunger", "tooltip.ranch.saturation"),
                tooltip(RanchData.ranchOne(stack(Items.BREAD, 1))).stream().map(Component::getString).toList());
        List<Component> universal = tooltip(RanchData.universalRanchOne(stack(Items.STICK, 1)));
        assertEquals(List.of("tooltip.ranch.added", "tooltip.ranch.universal_added", "tooltip.ranch.universal_tier", "tooltip.ranch.universal_food"),
                universal.stream().map(Component::getString).toList());
        // The fourth universal line carries the nutrition 2, the common default that the config
        // test sets back, and the saturation as text.
        assertEquals(List.of(2, "1.6"), universal.get(3).args());
        // A plain stack gets no lines at all.
        assertTrue(tooltip(stack(Items.BREAD, 1)).isEmpty());
        String lang = resource("assets/ranch/lang/en_us.json");
        // Every universal key must appear quoted in the English lang file, so a new tooltip key
        // without a translation fails here.
        universal.forEach(line -> assertTrue(lang.contains("\"" + line.getString() + "\""), line.getString()));
        assertTrue(lang.contains("\"tooltip.ranch.hunger\""));
    }

    @Test
    void universalRanchRanchesAnyItemAndIsKept() {
        ServerLevel level = level();
        ItemStack universal = stack(Ranch.UNIVERSAL_RANCH.get(), 1);
        ServerPlayer player = holding(level, universal, stack(Items.STICK, 1));
        assertTrue(rightClickItem(player, InteractionHand.MAIN_HAND));
        assertTrue(RanchData.isUniversalRanched(player.getItemInHand(InteractionHand.OFF_HAND)));
        // The universal ranch is not used up; its count stays 1.
        assertEquals(1, universal.getCount());
        assertTrue(earned(player, "no_item_is_safe"));
        assertFalse(earned(player, "that_was_expensive"));

        player.setItemInHand(InteractionHand.OFF_HAND, stack(Items.DIAMOND, 1));
        // Clicking the off hand, which holds the diamond, works as well, and ranching a diamond
        // earns the second advancement.
        assertTrue(rightClickItem(player, InteractionHand.OFF_HAND));
        assertTrue(earned(player, "that_was_expensive"));
    }

    @Test
    void aUniversalNonFoodIsEatenOverTimeWithTheEatingPose() {
        ServerLevel level = level();
        ItemStack sticks = RanchData.universalRanchOne(stack(Items.STICK, 1));
        // Two sticks, so the meal's single use shows as the count going from 2 to 1.
        sticks.setCount(2);
        ServerPlayer player = holding(level, sticks, ItemStack.EMPTY);
        // Food 10 leaves room for the common nutrition of 2.
        player.getFoodData().setFoodLevel(10);
        assertTrue(rightClickItem(player, InteractionHand.MAIN_HAND));

        // The hand render handler reads the client player, so this player is installed for the
        // check and removed in finally; other tests see null again.
        Minecraft.getInstance().player = player;
        try {
            level.tick();
            RenderHandEvent render = new RenderHandEvent(InteractionHand.MAIN_HAND, sticks, new PoseStack(), new SubmitNodeCollector() { }, 0);
            // The event is cancelled, and the mod draws the stick itself through the game's
            // item-in-hand renderer.
            assertTrue(RenderHandEvent.BUS.post(render));
            assertEquals(sticks, Minecraft.getInstance().gameRenderer.itemInHandRenderer.rendered.get(0).stack());
            assertEquals(1, render.getPoseStack().depth());
        } finally {
            Minecraft.getInstance().player = null;
        }
        // One tick above plus 31 here makes 32, the default universal eating time. After it, food
        // is 10 + 2 = 12 and one stick is gone.
        tick(level, 31);
        assertEquals(12, player.getFoodData().getFoodLevel());
        assertEquals(1, sticks.getCount());
        // The eating sound is the first one recorded in this level.
        assertEquals(SoundEvents.GENERIC_EAT.value(), level.sounds.get(0).sound());
        assertTrue(earned(player, "everything_goes_with_ranch"));
        // A stick does not earn the second advancement; the universal-ranched diamond sword below
        // does.
        assertFalse(earned(player, "why_would_you_do_that"));

        player.setItemInHand(InteractionHand.MAIN_HAND, RanchData.universalRanchOne(stack(Items.DIAMOND_SWORD, 1)));
        assertTrue(rightClickItem(player, InteractionHand.MAIN_HAND));
        // The sword needs a full 32 ticks of its own.
        tick(level, 32);
        assertTrue(earned(player, "why_would_you_do_that"));
    }

    @Test
    void aBottleLaysTrailsThatJoin() {
        ServerLevel level = level();
        ItemStack bottle = stack(Ranch.RANCH_BOTTLE.get(), 1);
        ServerPlayer player = holding(level, bottle, ItemStack.EMPTY);
        level.setBlock(GROUND, Blocks.STONE.defaultBlockState(), 3);
        // Stone to the east is a floor, not a network block, so the first trail is not joined on
        // that side.
        level.setBlock(GROUND.relative(Direction.EAST), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(rightClickBlock(player, GROUND, Direction.UP));
        assertTrue(level.getBlockState(GROUND.above()).is(Ranch.RANCH_TRAIL.get()));
        assertFalse(level.getBlockState(GROUND.above()).getValue(RanchTrailBlock.EAST));
        // One use for one trail.
        assertEquals(1, bottle.getDamageValue());
        assertTrue(earned(player, "follow_the_dressing"));

        // A second trail goes to (1,64,0): the first now joins east and the new one joins west,
        // while nothing lies further east.
        assertTrue(rightClickBlock(player, GROUND.relative(Direction.EAST), Direction.UP));
        assertTrue(level.getBlockState(GROUND.above()).getValue(RanchTrailBlock.EAST));
        assertTrue(level.getBlockState(GROUND.relative(Direction.EAST).above()).getValue(RanchTrailBlock.WEST));
        assertFalse(level.getBlockState(GROUND.relative(Direction.EAST).above()).getValue(RanchTrailBlock.EAST));
        // One step up joins too.
        level.setBlock(GROUND.relative(Direction.NORTH).above(), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(rightClickBlock(player, GROUND.relative(Direction.NORTH).above(), Direction.UP));
        assertTrue(level.getBlockState(GROUND.above()).getValue(RanchTrailBlock.NORTH));
        assertTrue(level.getBlockState(GROUND.relative(Direction.NORTH).above().above()).getValue(RanchTrailBlock.SOUTH));
    }

    @Test
    void aTrailBecomesAPool() {
        ServerLevel level = level();
        ServerPlayer player = holding(level, stack(Ranch.RANCH_BOTTLE.get(), 1), ItemStack.EMPTY);
        // The trail is placed with its joined state, then clicked on its own top face rather than
        // on the ground.
        level.setBlock(GROUND.above(), RanchTrailBlock.stateFor(level, GROUND.above()), 3);
        assertTrue(rightClickBlock(player, GROUND.above(), Direction.UP));
        assertTrue(level.getBlockState(GROUND.above()).is(Ranch.RANCH_POOL.get()));
        assertTrue(earned(player, "slip_hazard"));
    }

    @Test
    void aFullJugFillsTheCauldronAndABucketEmptiesIt() {
        ServerLevel level = level();
        ServerPlayer player = holding(level, stack(Ranch.JUG_OF_RANCH.get(), 1), ItemStack.EMPTY);
        level.setBlock(GROUND, Blocks.CAULDRON.defaultBlockState(), 3);
        // A full jug turns the plain cauldron into a ranch cauldron and leaves a bucket in hand.
        assertTrue(rightClickBlock(player, GROUND, Direction.UP));
        assertTrue(level.getBlockState(GROUND).is(Ranch.RANCH_CAULDRON.get()));
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.BUCKET));

        // The bucket takes the ranch back: the cauldron is plain again, and the hand holds a jug
        // with damage 0, that is, full.
        assertTrue(rightClickBlock(player, GROUND, Direction.UP));
        assertTrue(level.getBlockState(GROUND).is(Blocks.CAULDRON));
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Ranch.JUG_OF_RANCH.get()));
        assertEquals(0, player.getItemInHand(InteractionHand.MAIN_HAND).getDamageValue());
    }

    @Test
    void animalsAndVillagersWalkTheTrailToThePool() {
        ServerLevel level = level();
        // The mob-leading advancements are read from this player.
        ServerPlayer player = player(level, 5.5D, 64.0D, 3.5D);
        // Trails run from x 0 to 4 and the pool sits at x 5, all at y 64, so lead's start at (0.5,
        // 64, 0.5) is on the first trail.
        for (int x = 0; x < 5; x++) {
            level.setBlock(new BlockPos(x, 64, 0), Ranch.RANCH_TRAIL.get().defaultBlockState(), 3);
        }
        level.setBlock(new BlockPos(5, 64, 0), Ranch.RANCH_POOL.get().defaultBlockState(), 3);
        // A floor at (5,63,-1) makes the block north of the pool the only neighbour with something
        // under it.
        level.setBlock(new BlockPos(5, 63, -1), Blocks.STONE.defaultBlockState(), 3);

        // The animal earns the first advancement but not the villager's.
        lead(level, new Animal(level));
        assertTrue(earned(player, "you_can_lead_a_cow_to_ranch"));
        assertFalse(earned(player, "apparently_you_can_lead_a_villager_too"));
        Mob villager = lead(level, new Villager(level));
        assertTrue(earned(player, "apparently_you_can_lead_a_villager_too"));
        // It stands off on the free neighbour of the pool with a floor, north of it.
        assertEquals(5.5D, villager.getMoveControl().getWantedX());
        assertEquals(-0.5D, villager.getMoveControl().getWantedZ());
    }

    @Test
    void theRitualSummonsAUniversalRanch() {
        ServerLevel level = level();
        ServerPlayer player = player(level, 0.5D, 64.0D, 6.5D);
        buildRitual(level, GROUND);
        ItemEntity star = dropStar(level, GROUND);
        tick(level, 200);
        // 200 ticks are enough for the whole ritual: the star is consumed, the centre cauldron is
        // gone, and the outer ranch cauldron at (2,62,0) is a plain cauldron again.
        assertTrue(star.isRemoved());
        assertTrue(level.getBlockState(GROUND).isAir());
        assertTrue(level.getBlockState(new BlockPos(2, 62, 0)).is(Blocks.CAULDRON));
        // Exactly one universal ranch item lies within 16 blocks of the player, so the reward
        // drops once.
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(16.0D),
                item -> item.getItem().is(Ranch.UNIVERSAL_RANCH.get())).size());
        assertTrue(earned(player, "a_reasonable_use_of_a_nether_star"));
        assertTrue(earned(player, "forbidden_dressing"));
        // A finished ritual sends no chat message.
        assertTrue(player.messages.isEmpty());

        ServerLevel wrong = level();
        ServerPlayer other = player(wrong, 0.5D, 64.0D, 6.5D);
        // A lone plain cauldron with no pattern around it.
        wrong.setBlock(GROUND, Blocks.CAULDRON.defaultBlockState(), 3);
        ItemEntity lone = dropStar(wrong, GROUND);
        tick(wrong, 10);
        // A failed ritual tells the nearby player once, with a bass note and particles, and awards
        // nothing.
        assertEquals(1, other.messages.size());
        assertEquals(SoundEvents.NOTE_BLOCK_BASS.value(), wrong.sounds.get(0).sound());
        assertFalse(wrong.particles.isEmpty());
        assertFalse(earned(other, "a_reasonable_use_of_a_nether_star"));
        lone.discard();
    }

    @Test
    void theRitualShakesTheCameraOfPlayersWithin32Blocks() {
        ServerLevel level = level();
        // near is 10 blocks from the centre and far is 40, one on each side of the 32-block radius
        // in the test's name.
        ServerPlayer near = player(level, 10.5D, 64.0D, 0.5D);
        ServerPlayer far = player(level, 40.5D, 64.0D, 0.5D);
        buildRitual(level, GROUND);
        dropStar(level, GROUND);
        tick(level, 200);
        // Four shakes in order, each shorter and stronger than the last, sent as packets only to
        // players in range.
        assertEquals(List.of(new RitualShakePacket(80, 0.25F), new RitualShakePacket(70, 0.45F), new RitualShakePacket(50, 0.70F),
                new RitualShakePacket(24, 1.0F)), near.receivedPackets);
        assertTrue(far.receivedPackets.isEmpty());

        // The last shake, 24 ticks at full strength, moves the camera until its ticks run out.
        assertNotEquals(0.0F, cameraYawAndPitch());
        for (int i = 0; i < 24; i++) {
            // Each client tick counts down the active shake.
            TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
        }
        assertEquals(0.0F, cameraYawAndPitch());
    }

    @Test
    void craftingAJugOrTheForbiddenRecipeEarnsItsAdvancement() throws IOException {
        ServerPlayer player = player(level());
        // Crafting is read from ItemCraftedEvent; a jug earns its own advancement but not the
        // book's.
        PlayerEvent.ItemCraftedEvent.BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack(Ranch.JUG_OF_RANCH.get(), 1)));
        assertTrue(earned(player, "family_size"));
        assertFalse(earned(player, "forbidden_recipe"));
        PlayerEvent.ItemCraftedEvent.BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack(Ranch.FORBIDDEN_RECIPE.get(), 1)));
        assertTrue(earned(player, "forbidden_recipe"));
        for (String recipe : List.of("ranch_bottle", "jug_of_ranch", "forbidden_recipe")) {
            // Each recipe file must name its own result id.
            assertTrue(resource("data/ranch/recipe/" + recipe + ".json").contains("\"ranch:" + recipe + "\""), recipe);
        }
    }

    @Test
    void theForbiddenRecipeOpensItsGuideOnTheClient() {
        ItemStack book = stack(Ranch.FORBIDDEN_RECIPE.get(), 1);
        ServerLevel server = level();
        // On a server level the book opens nothing, so no screen is set.
        book.use(server, holding(server, book, ItemStack.EMPTY), InteractionHand.MAIN_HAND);
        assertNull(Minecraft.getInstance().screen);

        // A client-side level, the only case in which the book's use reaches the screen.
        Level client = new Level(true);
        ServerPlayer player = holding(server, book, ItemStack.EMPTY);
        // The mod's right-click handlers do not take the book; the item's own use does the work.
        assertFalse(rightClickItem(player, InteractionHand.MAIN_HAND));
        assertEquals(InteractionResult.SUCCESS, book.use(client, player, InteractionHand.MAIN_HAND));
        // The screen is opened by class name through reflection; the assert checks its type and
        // also returns it.
        ForbiddenRecipeScreen screen = assertInstanceOf(ForbiddenRecipeScreen.class, Minecraft.getInstance().screen);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0.0F);
        // The first thing drawn is the guide's texture, and the second is the done button.
        assertEquals(Ranch.id("textures/gui/forbidden_recipe/the_path_half.png"), assertInstanceOf(GuiGraphicsExtractor.Blit.class, graphics.drawn.get(0)).texture());
        Button done = assertInstanceOf(Button.class, graphics.drawn.get(1));
        // Pressing done closes the screen.
        done.onPress();
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void ranchedStacksGetTheDrizzleOverlay() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        graphics.renderItemDecorations(new Font(), stack(Items.BREAD, 1), 0, 0);
        // A plain stack draws nothing.
        assertTrue(graphics.drawn.isEmpty());
        // The overlay depends on the ranched mark alone, so a ranched stick gets it too; the last
        // two numbers are the first two plus 16.
        graphics.renderItemDecorations(new Font(), RanchData.ranchOne(stack(Items.STICK, 1)), 10, 20);
        assertEquals(List.of(new GuiGraphicsExtractor.Blit(Ranch.id("textures/item/ranch_drizzle_overlay.png"), 10, 20, 26, 36)), graphics.drawn);
    }

    @Test
    void theConfigDrivesBonusesTooltipsAndUniversalEating() {
        try {
            // At 100%, bread's 5 brings a bonus of 5, so food 4 becomes 4 + 5 + 5 = 14.
            RanchConfig.HUNGER_BONUS_PERCENT.set(100);
            RanchConfig.UNIVERSAL_COMMON_NUTRITION.set(6);
            RanchConfig.UNIVERSAL_EAT_DURATION_TICKS.set(5);
            ServerLevel level = level();
            ServerPlayer player = player(level);
            player.getFoodData().setFoodLevel(4);
            eat(player, RanchData.ranchOne(stack(Items.BREAD, 1)));
            assertEquals(14, player.getFoodData().getFoodLevel());
            // The hunger tooltip line takes the percent as its argument.
            assertEquals(List.of(100), tooltip(RanchData.ranchOne(stack(Items.BREAD, 1))).get(1).args());

            player.setItemInHand(InteractionHand.MAIN_HAND, RanchData.universalRanchOne(stack(Items.STICK, 1)));
            // With common nutrition 6 and a 5-tick eat, exactly five ticks bring food from 14 to
            // 20.
            assertTrue(rightClickItem(player, InteractionHand.MAIN_HAND));
            for (int i = 0; i < 5; i++) {
                level.tick();
            }
            assertEquals(20, player.getFoodData().getFoodLevel());
        } finally {
            // Puts the defaults back even if an assert failed, since the config is static and
            // shared with the other tests.
            RanchConfig.HUNGER_BONUS_PERCENT.set(25);
            RanchConfig.UNIVERSAL_COMMON_NUTRITION.set(2);
            RanchConfig.UNIVERSAL_EAT_DURATION_TICKS.set(32);
        }
    }

    /**
     * The host's meal: the food's own nutrition and saturation, then the finish event.
     */
    private static void eat(ServerPlayer player, ItemStack food) {
        // The food's own values come first, then the finish event, so the handler adds its bonus
        // on top, in the host's order.
        player.getFoodData().eat(food.get(DataComponents.FOOD));
        LivingEntityUseItemEvent.Finish.BUS.post(new LivingEntityUseItemEvent.Finish(player, food));
    }

    private static List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The handler appends its lines to the list it is given.
        ItemTooltipEvent.BUS.post(new ItemTooltipEvent(stack, lines));
        return lines;
    }

    private static String resource(String path) throws IOException {
        try (InputStream in = RanchJobsTest.class.getClassLoader().getResourceAsStream(path)) {
            // The path is the failure message when the resource is not on the classpath.
            assertNotNull(in, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Walks the mob to wherever it is sent, as its navigation would, until it stands off the pool.
     */
    private static Mob lead(ServerLevel level, Mob mob) {
        // Starts on the first trail block, at (0.5, 64, 0.5).
        mob.setPos(0.5D, 64.0D, 0.5D);
        level.addFreshEntity(mob);
        // 100 ticks is the cap. Each tick the mob is moved to where it is sent, and it stays put
        // once it stands off the pool.
        for (int i = 0; i < 100; i++) {
            level.tick();
            BlockPos target = mob.getNavigation().getTargetPos();
            if (target != null) {
                // Rather than walking, the mob jumps each tick to the move control's wanted x and
                // z, at the target's height.
                mob.setPos(mob.getMoveControl().getWantedX(), target.getY(), mob.getMoveControl().getWantedZ());
            }
        }
        return mob;
    }

    private static float cameraYawAndPitch() {
        // All angles start at zero, so the summed absolute yaw and pitch is exactly the offset any
        // handler added.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0.5D, 0.0F, 0.0F, 0.0F);
        ViewportEvent.ComputeCameraAngles.BUS.post(angles);
        return Math.abs(angles.getYaw()) + Math.abs(angles.getPitch());
    }
}
