/*
 * Drives the mod through the same events a game host would post, and prints what each step
 * changed. One bottle stack stays in the main hand throughout, so its damage value adds up across
 * the ranching and the trail placing. The bread is read back from the off hand only after the
 * click, because the handler leaves the ranched food there. Eating follows the host's order: the
 * food's own values first, then the finish event. The closing loop reads the advancements those
 * steps award from the server's own advancement list.
 */
package example;

import java.util.ArrayList;
import java.util.List;

import com.cyravio.ranch.Ranch;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The host's part in one short single-player session on the stand-in: load the mod on the client,
 * ranch a bread with a bottle, eat it, and place a trail.
 */
public final class RanchExample {
    private RanchExample() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        // Must run before anything below reads Ranch.RANCH_BOTTLE or the registries, which this
        // call fills.
        ModLoader.load(Dist.CLIENT, Ranch.class);
        List<String> registered = new ArrayList<>();
        ForgeRegistries.ITEMS.forEach(item -> {
            // Keeps only keys in the mod's namespace, so vanilla items in the same registry are
            // left out of the printed list.
            if (ForgeRegistries.ITEMS.getKey(item).getNamespace().equals(Ranch.MOD_ID)) {
                registered.add(ForgeRegistries.ITEMS.getKey(item).toString());
            }
        });
        System.out.println("Loaded the mod; its items: " + registered);

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5D, 64.0D, 2.5D);
        level.addFreshEntity(player);
        ItemStack bottle = new ItemStack(Ranch.RANCH_BOTTLE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, bottle);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.BREAD));

        PlayerInteractEvent.RightClickItem click = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
        // post returns true when a handler took the click. With a single bread in the off hand,
        // the ranched bread ends up there, which is why the off hand is read again afterwards.
        boolean handled = PlayerInteractEvent.RightClickItem.BUS.post(click);
        ItemStack bread = player.getItemInHand(InteractionHand.OFF_HAND);
        System.out.println("Ranch a bread with a bottle: handled=" + handled + " result=" + click.getCancellationResult()
                + ", off hand holds " + bread + ", bottle uses " + bottle.getDamageValue() + "/" + bottle.getMaxDamage()
                + ", sounds " + level.sounds.size() + ", particles " + level.particles.size());

        // Food 10 and saturation 0 leave room for both the bread and the bonus. RanchJobsTest runs
        // the same meal under the default 25% bonus and expects food 10 to 15 to 16 and saturation
        // 0.0 to 6.0 to 7.5.
        FoodData food = player.getFoodData();
        food.setFoodLevel(10);
        food.setSaturation(0.0F);
        food.eat(bread.get(DataComponents.FOOD));
        String plain = "food 10 -> " + food.getFoodLevel() + ", saturation 0.0 -> " + food.getSaturationLevel();
        // The handler gets a copy that still holds the ranched bread. Shrinking the off-hand stack
        // afterwards empties it without changing what the handler saw.
        LivingEntityUseItemEvent.Finish.BUS.post(new LivingEntityUseItemEvent.Finish(player, bread.copy()));
        bread.shrink(1);
        System.out.println("Eat it: the bread alone gives " + plain + "; with the ranch bonus, food "
                + food.getFoodLevel() + ", saturation " + food.getSaturationLevel());

        // Stone at (0,63,0), with the hit on its top face at (0.5, 64, 0.5), gives an upward face
        // to place on, so the trail goes into (0,64,0).
        BlockPos ground = new BlockPos(0, 63, 0);
        level.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5D, 64.0D, 0.5D), Direction.UP, ground, false);
        PlayerInteractEvent.RightClickBlock place = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, ground, hit);
        handled = PlayerInteractEvent.RightClickBlock.BUS.post(place);
        // The bottle was already worn once by the ranching, so a placed trail shows a second use
        // here.
        System.out.println("Place a trail on stone: handled=" + handled + " result=" + place.getCancellationResult()
                + ", block above is " + ForgeRegistries.BLOCKS.getKey(level.getBlockState(ground.above()).getBlock())
                + ", bottle uses " + bottle.getDamageValue() + "/" + bottle.getMaxDamage());

        List<String> earned = new ArrayList<>();
        // These are the advancements RanchJobsTest ties to ranching food, eating ranched food and
        // laying a trail, one for each step above.
        for (String path : List.of("hidden_valley", "they_were_right", "follow_the_dressing")) {
            AdvancementHolder advancement = server.getAdvancements().get(Ranch.id(path));
            // get returns null for an id the server has not loaded, so that case counts as not
            // earned instead of failing.
            if (advancement != null && player.getAdvancements().getOrStartProgress(advancement).isDone()) {
                earned.add(path);
            }
        }
        System.out.println("Advancements earned: " + earned);
    }
}
