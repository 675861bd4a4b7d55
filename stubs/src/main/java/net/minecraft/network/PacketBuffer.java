// Stand-in for Minecraft's PacketBuffer: strings, var-ints and item stacks on a netty ByteBuf, as the host sends them.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import java.nio.charset.StandardCharsets;

public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) {
        this.buf = buf;
    }

    /**
     * Minecraft writes the numeric item id and the NBT tag; this stub writes the registry name and
     * count, so tags are lost.
     */
    public PacketBuffer func_150787_b(int value) {
        while ((value & -128) != 0) {
            buf.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int func_150792_a() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    public PacketBuffer func_180714_a(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        func_150787_b(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String func_150789_c(int maxLength) {
        int length = func_150792_a();
        if (length > maxLength * 4) throw new RuntimeException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 4 + ")");
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        // Minecraft also rejects a string over maxLength characters; this stub checks bytes only.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public PacketBuffer func_150788_a(ItemStack stack) {
        buf.writeBoolean(!stack.func_190926_b());
        if (!stack.func_190926_b()) {
            func_180714_a(stack.func_77973_b().getRegistryName().toString());
            buf.writeByte(stack.func_190916_E());
        }
        return this;
    }

    public ItemStack func_150791_c() {
        if (!buf.readBoolean()) return ItemStack.field_190927_a;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(func_150789_c(32767)));
        return new ItemStack(item, buf.readByte());
    }

    public PacketBuffer writeFloat(float value) {
        buf.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return buf.readFloat();
    }
}
