// Stand-in for Minecraft's World: blocks in a map, tile entities, entities, scheduled and random ticks, and the
// block update order of Minecraft (store, onReplaced, onBlockAdded, tile entity, neighbours by the flags).
// No chunks, light, water, rendering, particles or sounds.
package net.minecraft.world;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.particles.IParticleData;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class World implements IWorld {
    // the recipes the loader read from the mods' data, shared by every world as on a single player host
    public static final RecipeManager RECIPES = new RecipeManager();

    public final boolean field_72995_K;
    public final List<Entity> entities = new ArrayList<>();
    public final List<ServerPlayerEntity> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    /**
     * Minecraft seeds the world's random anew; this fixed seed gives the same sequence every run.
     */
    private final Random random = new Random(0L);
    private long gameTime;

    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    /**
     * Minecraft gives void air outside the build height; this stub gives plain air for any unset
     * position.
     */
    public BlockState func_180495_p(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.field_150350_a.func_176223_P());
    }

    @Nullable
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    public World func_201672_e() {
        return this;
    }

    public boolean func_175656_a(BlockPos pos, BlockState state) {
        return func_180501_a(pos, state, 3);
    }

    // flags: 1 notify neighbours, 2 send to clients (nothing to send here), 16 skip neighbours' updatePostPlacement
    public boolean func_180501_a(BlockPos pos, BlockState newState, int flags) {
        BlockState oldState = func_180495_p(pos);
        if (oldState == newState) return false;
        if (newState.func_177230_c() == Blocks.field_150350_a) blocks.remove(pos);
        else blocks.put(pos, newState);
        oldState.func_177230_c().func_196243_a(oldState, this, pos, newState, false);
        newState.func_177230_c().func_220082_b(newState, this, pos, oldState, false);
        if (newState.func_177230_c().hasTileEntity(newState) && !tileEntities.containsKey(pos) && func_180495_p(pos) == newState) {
            setTileEntity(pos, newState.func_177230_c().createTileEntity(newState, this));
        }
        if (func_180495_p(pos) != newState) return true;
        if ((flags & 1) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.func_177972_a(d);
                BlockState ns = func_180495_p(n);
                ns.func_177230_c().func_220069_a(ns, this, n, oldState.func_177230_c(), pos, false);
            }
        }
        if ((flags & 16) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.func_177972_a(d);
                BlockState ns = func_180495_p(n);
                BlockState updated = ns.func_177230_c().func_196271_a(ns, d.func_176734_d(), func_180495_p(pos), this, n, pos);
                if (updated != ns) func_180501_a(n, updated, flags & ~1 & ~32);
            }
        }
        return true;
    }

    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        // no loot tables here, so a destroyed block drops nothing
        return func_180495_p(pos).func_177230_c() != Blocks.field_150350_a && func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
    }

    public void setTileEntity(BlockPos pos, @Nullable TileEntity te) {
        removeTileEntity(pos);
        if (te != null) {
            te.setWorldAndPos(this, pos);
            tileEntities.put(pos, te);
        }
    }

    public void removeTileEntity(BlockPos pos) {
        TileEntity te = tileEntities.remove(pos);
        if (te != null) te.func_145843_s();
    }

    public RecipeManager func_199532_z() {
        return RECIPES;
    }

    public ITickList<Block> func_205220_G_() {
        // Minecraft ignores a tick already pending for the same position and block; this stub
        // queues every call.
        return (pos, block, delay) -> scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    public void func_175666_e(BlockPos pos, Block blockIn) {
        // only comparators listen for this, and the stand-in has none
    }

    public void func_195594_a(IParticleData particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean delay) {
    }

    public void func_184133_a(@Nullable PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
    }

    public boolean func_217376_c(Entity entity) {
        return entities.add(entity);
    }

    // one game tick: due block ticks, a random tick for each block that ticks randomly, tile entities, open containers
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.time <= gameTime) {
                due.add(t);
                it.remove();
            }
        }
        for (ScheduledTick t : due) {
            BlockState state = func_180495_p(t.pos);
            if (state.func_177230_c() == t.block) t.block.func_196267_b(state, this, t.pos, random);
        }
        // Minecraft random-ticks a few random positions per chunk section; this stub ticks every
        // randomly ticking block each tick.
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            BlockState state = func_180495_p(e.getKey());
            if (state == e.getValue() && state.func_177230_c().ticksRandomly(state)) {
                state.func_177230_c().func_196265_a(state, this, e.getKey(), random);
            }
        }
        for (TileEntity te : new ArrayList<>(tileEntities.values())) {
            if (te instanceof ITickableTileEntity && !te.isRemoved()) ((ITickableTileEntity) te).func_73660_a();
        }
        for (ServerPlayerEntity player : players) player.tick();
    }

    private static class ScheduledTick {
        final BlockPos pos;
        final Block block;
        final long time;

        ScheduledTick(BlockPos pos, Block block, long time) {
            this.pos = pos;
            this.block = block;
            this.time = time;
        }
    }
}
