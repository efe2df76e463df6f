/*
 * Lets one item both edit and apply ore regeneration. Using it in the air on the client opens the
 * ore config screen. Using it on a block toggles that position's regeneration tag on the server.
 * The client only pre-checks the block against its own copy of the ore config and shows an error,
 * while the server decides through TaggedBlockManager, keyed by dimension and position, and
 * reports the outcome in the action bar.
 */
package com.selvovan.item;

import com.selvovan.config.OreConfigManager;
import com.selvovan.config.TaggedBlockManager;
import com.selvovan.gui.OreConfigScreen;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class RebirthCoreItem extends Item {

    public RebirthCoreItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        Player player = ctx.m_43723_();
        // Without a player there is no one to report to, so the use passes instead of succeeding
        // or failing.
        if (player == null) return InteractionResult.PASS;

        BlockState state = level.m_8055_(pos);
        // regKey is null for a block with no registry key, and the messages below then print
        // "null" through String.valueOf.
        ResourceLocation regKey = ForgeRegistries.BLOCKS.getKey(state.m_60734_());

        // The client branch only previews the result and changes no tag. A tracked block returns
        // SUCCESS, and an untracked one gets the red hint locally and FAIL.
        if (level.m_5776_()) {
            if (regKey != null && OreConfigManager.get().isTracked(regKey.toString())) {
                return InteractionResult.SUCCESS;
            }
            player.m_5661_(
                    Component.m_237113_("Not in config. Add it via the GUI first.")
                            .m_130940_(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }

        // Tags are stored per dimension, so the same coordinates in two dimensions are separate
        // entries.
        ResourceKey<Level> dim = level.m_46472_();
        TaggedBlockManager mgr = TaggedBlockManager.get();

        // A tagged position is untagged whatever block now stands there. tryTag is given the
        // current state and can refuse, and any refusal is reported as the block missing from the
        // config.
        if (mgr.isTagged(dim, pos)) {
            // Toggle off
            mgr.untag(dim, pos);
            player.m_5661_(
                    Component.m_237113_("Untagged: ").m_130940_(ChatFormatting.YELLOW)
                            .m_7220_(Component.m_237113_(String.valueOf(regKey)).m_130940_(ChatFormatting.WHITE)),
                    true);
        } else {
            // Try toggle on
            if (mgr.tryTag(dim, pos, state)) {
                player.m_5661_(
                        Component.m_237113_("Tagged for regeneration: ").m_130940_(ChatFormatting.GREEN)
                                .m_7220_(Component.m_237113_(String.valueOf(regKey)).m_130940_(ChatFormatting.WHITE)),
                        true);
            } else {
                player.m_5661_(
                        Component.m_237113_("Not in config. Add ").m_130940_(ChatFormatting.RED)
                                .m_7220_(Component.m_237113_(String.valueOf(regKey)).m_130940_(ChatFormatting.WHITE))
                                .m_7220_(Component.m_237113_(" to the GUI first.").m_130940_(ChatFormatting.RED)),
                        true);
            }
        }
        // The server returns SUCCESS even when tagging was refused, so the refusal shows only in
        // the message.
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only the client opens the screen. Both sides return the held stack unchanged, with the
        // client flag choosing the kind of result.
        if (level.m_5776_()) openGui();
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    /**
     * Client-only, so the screen class is reached only from the client branch of use.
     */
    @OnlyIn(Dist.CLIENT)
    private void openGui() {
        Minecraft.m_91087_().m_91152_(new OreConfigScreen());
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Three fixed translation keys; the shown text comes from the language files.
        tooltip.add(Component.m_237115_("item.selvovan.rebirth_core.tooltip1"));
        tooltip.add(Component.m_237115_("item.selvovan.rebirth_core.tooltip2"));
        tooltip.add(Component.m_237115_("item.selvovan.rebirth_core.tooltip3"));
    }
}
