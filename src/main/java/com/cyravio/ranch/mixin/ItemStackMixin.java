package com.cyravio.ranch.mixin;

import com.cyravio.ranch.RanchConfig;
import com.cyravio.ranch.RanchData;
import com.cyravio.ranch.RanchEvents;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hooks mod logic into the vanilla ItemStack use lifecycle and tooltips. */
@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    // The stack as it was before vanilla use logic shrank it, possibly to empty.
    @Unique
    private ItemStack ranch$used;

    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void ranch$beforeFinishUsingItem(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        ranch$used = ((ItemStack) (Object) this).copy();
    }

    // Server-side hook: fires after any item finishes being used and notifies
    // the mod's event handler for server players.
    @Inject(method = "finishUsingItem", at = @At("RETURN"))
    private void ranch$finishUsingItem(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        // Runs after vanilla use logic; the client check and ServerPlayer filter keep the handler
        // to server players, skipping mobs and client copies. The handler gets the copy taken
        // before use, since the last item of a stack leaves this stack empty.
        ItemStack used = ranch$used;
        ranch$used = null;
        if (!level.isClientSide() && entity instanceof ServerPlayer player) {
            RanchEvents.onFoodEaten(player, used);
        }
    }

    // Make ranched universal non-food items eatable: give them the configured
    // use duration and an EAT pose so the eating animation plays while the
    // player holds USE.
    @Inject(method = "getUseDuration", at = @At("HEAD"), cancellable = true)
    private void ranch$getUseDuration(LivingEntity entity, CallbackInfoReturnable<Integer> cir) {
        ItemStack stack = (ItemStack) (Object) this;
        // Real food keeps its vanilla duration. This condition must match the one in
        // getUseAnimation so duration and pose agree.
        if (RanchData.isUniversalRanched(stack) && !RanchData.isFood(stack)) {
            // Value is in ticks; 32 ticks is 1.6 seconds.
            cir.setReturnValue(RanchConfig.universalEatDurationTicks);
        }
    }

    @Inject(method = "getUseAnimation", at = @At("HEAD"), cancellable = true)
    private void ranch$getUseAnimation(CallbackInfoReturnable<ItemUseAnimation> cir) {
        ItemStack stack = (ItemStack) (Object) this;
        if (RanchData.isUniversalRanched(stack) && !RanchData.isFood(stack)) {
            cir.setReturnValue(ItemUseAnimation.EAT);
        }
    }

    // Purely cosmetic tooltip lines; no effect on game logic.
    @Inject(method = "getTooltipLines", at = @At("RETURN"))
    private void ranch$getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag,
            CallbackInfoReturnable<List<Component>> cir) {
        ItemStack stack = (ItemStack) (Object) this;
        if (!RanchData.isRanched(stack)) {
            return;
        }
        // Lines are appended in place to the list vanilla built, so they show below its lines.
        List<Component> tooltip = cir.getReturnValue();
        tooltip.add(Component.translatable("tooltip.ranch.added").withStyle(ChatFormatting.WHITE));
        if (RanchData.isUniversalRanched(stack)) {
            tooltip.add(Component.translatable("tooltip.ranch.universal_added").withStyle(ChatFormatting.GOLD));
            if (!RanchData.isFood(stack)) {
                tooltip.add(Component.translatable("tooltip.ranch.universal_tier",
                        RanchData.universalFoodTier(stack).displayName()).withStyle(ChatFormatting.GRAY));
                // Saturation is nutrition × modifier × 2; for example, 4 × 0.3 × 2 shows "2.4".
                // Locale.ROOT keeps the decimal point fixed across locales.
                tooltip.add(Component.translatable("tooltip.ranch.universal_food",
                        RanchData.universalNutrition(stack),
                        String.format(Locale.ROOT, "%.1f",
                                RanchData.universalNutrition(stack)
                                        * RanchData.universalSaturationModifier(stack) * 2.0f))
                        .withStyle(ChatFormatting.GRAY));
            }
        }
        // Bonus lines go only on real food with bonuses enabled; eatable non-food items show their
        // own food line above.
        if (RanchData.isFood(stack) && RanchData.bonusesEnabledFor(stack)) {
            tooltip.add(Component.translatable("tooltip.ranch.hunger", RanchConfig.hungerBonusPercent)
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.ranch.saturation", RanchConfig.saturationBonusPercent)
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
