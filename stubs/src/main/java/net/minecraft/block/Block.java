// Stand-in for Minecraft's Block: properties, block states and the callbacks the world makes; each default does what Minecraft's does for a plain block.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.pathfinding.PathType;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.extensions.IForgeBlock;
import net.minecraftforge.registries.ForgeRegistryEntry;

import javax.annotation.Nullable;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Block extends ForgeRegistryEntry<Block> implements IItemProvider, IForgeBlock {
    private static final VoxelShape FULL_CUBE = func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    protected final StateContainer<Block, BlockState> field_176227_L;
    final Material material;
    private final int lightValue;
    private final boolean ticksRandomly;
    private BlockState defaultState;

    public Block(Block.Properties properties) {
        this.material = properties.material;
        this.lightValue = properties.lightValue;
        this.ticksRandomly = properties.ticksRandomly;
        StateContainer.Builder<Block, BlockState> builder = new StateContainer.Builder<>(this);
        this.func_206840_a(builder);
        this.field_176227_L = builder.create(BlockState::new);
        this.func_180632_j(this.field_176227_L.func_177621_b());
    }

    public static VoxelShape func_208617_a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(x1, y1, z1, x2, y2, z2);
    }

    public static BlockState func_199601_a(BlockState oldState, BlockState newState, World worldIn, BlockPos pos) {
        // Minecraft pushes entities up out of the new shape; the stand-in's entities have no boxes
        return newState;
    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
    }

    public final BlockState func_176223_P() {
        return defaultState;
    }

    protected final void func_180632_j(BlockState state) {
        defaultState = state;
    }

    public boolean ticksRandomly(BlockState state) {
        return ticksRandomly;
    }

    public int func_149750_m(BlockState state) {
        return lightValue;
    }

    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        if (hasTileEntity(state) && state.func_177230_c() != newState.func_177230_c()) {
            worldIn.removeTileEntity(pos);
        }
    }

    public void func_220082_b(BlockState state, World worldIn, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    public void func_220069_a(BlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos, boolean isMoving) {
    }

    public BlockState func_196271_a(BlockState stateIn, Direction facing, BlockState facingState, IWorld worldIn, BlockPos currentPos, BlockPos facingPos) {
        return stateIn;
    }

    public boolean func_196260_a(BlockState state, IWorldReader worldIn, BlockPos pos) {
        return true;
    }

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext context) {
        return func_176223_P();
    }

    public void func_196267_b(BlockState state, World worldIn, BlockPos pos, Random random) {
    }

    public void func_196265_a(BlockState state, World worldIn, BlockPos pos, Random random) {
        func_196267_b(state, worldIn, pos, random);
    }

    public void func_180655_c(BlockState stateIn, World worldIn, BlockPos pos, Random rand) {
    }

    public boolean func_220051_a(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
        return false;
    }

    public void func_180633_a(World worldIn, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    public ItemStack func_185473_a(IBlockReader worldIn, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    // the drops of the state's loot table; the stand-in has none, so a block drops itself (crops: see CropsBlock)
    public static List<ItemStack> func_220070_a(BlockState state, ServerWorld worldIn, BlockPos pos, @Nullable TileEntity tileEntityIn) {
        return state.func_177230_c().drops(state);
    }

    protected List<ItemStack> drops(BlockState state) {
        return Collections.singletonList(new ItemStack(this));
    }

    public BlockRenderType func_149645_b(BlockState state) {
        return BlockRenderType.MODEL;
    }

    public boolean func_149740_M(BlockState state) {
        return false;
    }

    public int func_180641_l(BlockState blockState, World worldIn, BlockPos pos) {
        return 0;
    }

    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        return FULL_CUBE;
    }

    public void func_180658_a(World worldIn, BlockPos pos, Entity entityIn, float fallDistance) {
    }

    /**
     * Ignores the path type and answers from the material alone; Minecraft's answer depends on the
     * type (land, water or air).
     */
    public boolean func_196266_a(BlockState state, IBlockReader worldIn, BlockPos pos, PathType type) {
        return !material.func_76220_a();
    }

    public BlockState func_185499_a(BlockState state, Rotation rot) {
        return state;
    }

    public BlockState func_185471_a(BlockState state, Mirror mirrorIn) {
        return state;
    }

    public Item func_199767_j() {
        return Item.BLOCK_TO_ITEM.getOrDefault(this, Items.field_190931_a);
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }

    public static class Properties {
        private final Material material;
        private int lightValue;
        private boolean ticksRandomly;

        private Properties(Material material) {
            this.material = material;
        }

        /**
         * Drops the colour; Minecraft keeps it as the block's map colour.
         */
        public static Properties func_200949_a(Material material, MaterialColor color) {
            return new Properties(material);
        }

        /**
         * Discards the sound; Minecraft stores it in the properties.
         */
        public Properties func_200947_a(SoundType sound) {
            return this;
        }

        /**
         * Discards hardness and resistance, which Minecraft stores and uses for breaking time and
         * explosion resistance.
         */
        public Properties func_200948_a(float hardness, float resistance) {
            return this;
        }

        public Properties func_200951_a(int light) {
            this.lightValue = light;
            return this;
        }

        public Properties func_200944_c() {
            this.ticksRandomly = true;
            return this;
        }
    }
}
