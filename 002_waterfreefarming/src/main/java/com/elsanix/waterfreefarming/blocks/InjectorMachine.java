/*
 * A directional, light-emitting machine block whose contents and screen belong to an
 * InjectorMachineTileEntity made for each placed block. FACING is set at placement and follows
 * rotation and mirroring. LIT starts false here and is only read in this class, by the light,
 * particle and sound code. On the server a right-click opens the tile entity's container screen.
 * When the block itself is replaced, the inventory is dropped and comparators are refreshed, and
 * comparators read their signal from that inventory.
 */
package com.elsanix.waterfreefarming.blocks;

import com.elsanix.waterfreefarming.tileentity.AbstractInjectorMachineTileEntity;
import com.elsanix.waterfreefarming.tileentity.InjectorMachineTileEntity;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.ContainerBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.IProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.network.NetworkHooks;

public class InjectorMachine extends ContainerBlock {

    public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;
    public static final BooleanProperty LIT = BlockStateProperties.field_208190_q;

    public InjectorMachine() {
        super(Block.Properties.func_200949_a(Material.field_151576_e, MaterialColor.field_151665_m).func_200947_a(SoundType.field_185851_d).func_200948_a(0.5F, 2.5F).func_200951_a(13));
        // Both properties are registered by func_206840_a during the super constructor, so they
        // can be set here; the machine starts facing north and unlit.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH).func_206870_a(LIT, false));
        this.setRegistryName("injector_machine");
    }

    public int getHarvestLevel(BlockState state) {
        return 0;
    }

    @Nullable
    public ToolType getHarvestTool(BlockState state) {
        return ToolType.PICKAXE;
    }

    /**
     * Emits light only while lit.
     */
    public int func_149750_m(BlockState state) {
        return state.func_177229_b(LIT) ? super.func_149750_m(state) : 0;
    }

    @Override
    public TileEntity func_196283_a_(IBlockReader worldIn) {
        return new InjectorMachineTileEntity();
    }

    @Override
    public void func_180633_a(World world, BlockPos blockPos, BlockState blockState, @Nullable LivingEntity entity, ItemStack itemStack) {
        // Only a stack that carries a custom name passes that name to the placed machine's tile
        // entity.
        if (itemStack.func_82837_s()) {
            TileEntity tileEntity = world.func_175625_s(blockPos);
            if (tileEntity instanceof AbstractInjectorMachineTileEntity) {
                ((AbstractInjectorMachineTileEntity)tileEntity).func_213903_a(itemStack.func_200301_q());
            }
        }
    }

    public BlockState func_196258_a(BlockItemUseContext context) {
        // The opposite of the player's horizontal facing points the front back at the player; a
        // player looking north places a machine facing south.
        return this.func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
    }


    /**
     * The type of render function called.
     */
    public BlockRenderType func_149645_b(BlockState state) {
        // ContainerBlock otherwise reports an invisible render type, so without this the block
        // model would not be drawn.
        return BlockRenderType.MODEL;
    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(new IProperty[]{FACING, LIT});
    }

    @Override
    public boolean func_220051_a(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult result) {
        // The screen is opened only on the server, with the tile entity's position written into
        // the open request for the client; returning true on both sides marks the click as
        // handled.
        if (!world.field_72995_K) {
            TileEntity tileEntity = world.func_175625_s(pos);
            if (tileEntity instanceof INamedContainerProvider) {
                NetworkHooks.openGui((ServerPlayerEntity)player, (INamedContainerProvider)tileEntity, tileEntity.func_174877_v());
            }
        }
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    public void func_180655_c(BlockState stateIn, World worldIn, BlockPos pos, Random rand) {
        if (stateIn.func_177229_b(LIT)) {
            double x = pos.func_177958_n() + 0.5D;
            double y = pos.func_177956_o();
            double z = pos.func_177952_p() + 0.5D;
            // About one call in ten plays the sound at the bottom centre of the block.
            if (rand.nextDouble() < 0.1D) {
                worldIn.func_184134_a(x, y, z, SoundEvents.field_187715_dR, SoundCategory.BLOCKS, 1.0F, 1.0F, false);
            }

            Direction direction = stateIn.func_177229_b(FACING);
            Direction.Axis axis = direction.func_176740_k();
            // offset falls in [-0.3, 0.3). On the facing axis the particle sits 0.52 from the
            // centre, just past the 0.5 face; facing NORTH gives offsetZ = -0.52 with a random
            // offsetX.
            double offset = rand.nextDouble() * 0.6D - 0.3D;
            double offsetX = axis == Direction.Axis.X ? direction.func_82601_c() * 0.52D : offset;
            double offsetZ = axis == Direction.Axis.Z ? direction.func_82599_e() * 0.52D : offset;
            // Particles appear between 0.375 and just under 0.775 above the block's base.
            double particleY = y + 0.375D + (rand.nextDouble() * 4.0D / 10);
            worldIn.func_195594_a(new RedstoneParticleData(1.0F, 0.2F, 0.0F, 1.0F), x + offsetX, particleY, z + offsetZ, 0.0D, 0.0D, 0.0D);
            // The second particle is the first mirrored through the centre, so it appears on the
            // opposite face.
            worldIn.func_195594_a(new RedstoneParticleData(1.0F, 0.2F, 0.0F, 1.0F), x - offsetX, particleY, z - offsetZ, 0.0D, 0.0D, 0.0D);
        }

    }

    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the block itself changes, not when just LIT or FACING changes, so a state
        // toggle never spills the inventory.
        if (state.func_177230_c() != newState.func_177230_c()) {
            TileEntity tileEntity = worldIn.func_175625_s(pos);
            if (tileEntity instanceof AbstractInjectorMachineTileEntity) {
                InventoryHelper.func_180175_a(worldIn, pos, (AbstractInjectorMachineTileEntity)tileEntity);
                // Comparators next to the block are updated after the items drop, so their signal
                // reflects the emptied inventory.
                worldIn.func_175666_e(pos, this);
            }

            super.func_196243_a(state, worldIn, pos, newState, isMoving);
        }

    }

    public BlockState func_185499_a(BlockState state, Rotation rot) {
        return state.func_206870_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
    }

    public BlockState func_185471_a(BlockState state, Mirror mirrorIn) {
        // The mirror is turned into the rotation that carries the current facing to its mirror
        // image, and that rotation is applied to the state.
        return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
    }

    public boolean func_149740_M(BlockState state) {
        return true;
    }

    public int func_180641_l(BlockState blockState, World worldIn, BlockPos pos) {
        // Signal strength follows how full the tile entity's inventory is, from 0 when empty up to
        // 15 when full.
        return Container.func_178144_a(worldIn.func_175625_s(pos));
    }
}
