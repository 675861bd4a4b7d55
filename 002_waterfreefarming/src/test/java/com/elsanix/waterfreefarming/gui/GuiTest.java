/*
 * Drives the GUI through HostTest's player and the client. A right-click with an empty hand opens
 * a server container, and the tests check the matching client screen, its own container and the
 * draw calls the client records. Further tests shift-click stacks between the player's slots and
 * each machine's slots, tick a working machine to watch its progress reach the client container,
 * and move the player away so the container and screen close. In every container the block's own
 * slots come first and the 36 player slots follow.
 */
package com.elsanix.waterfreefarming.gui;

import com.elsanix.waterfreefarming.HostTest;
import com.elsanix.waterfreefarming.blocks.ModBlocks;
import com.elsanix.waterfreefarming.gui.container.ControllerContainer;
import com.elsanix.waterfreefarming.gui.container.FertilizeMachineContainer;
import com.elsanix.waterfreefarming.gui.container.InjectorMachineContainer;
import com.elsanix.waterfreefarming.items.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Right-clicking a machine or a controller opens its container and its screen.
class GuiTest extends HostTest {
    /**
     * drawCalls on this shared client holds each blit and text call as one string, and the asserts
     * match those strings exactly, spaces included.
     */
    private final Minecraft mc = Minecraft.func_71410_x();

    @Test
    void rightClickOpensTheContainerAndTheScreen() {
        BlockPos fertilizer = place(ModBlocks.FERTILIZE_MACHINE, new BlockPos(0, 1, 0));
        // A display name set on the placed item must become the injector's screen title, while the
        // other two keep their default titles.
        BlockPos injector = place(new ItemStack(ModBlocks.INJECTOR_MACHINE).setDisplayName(new StringTextComponent("My Injector")), new BlockPos(2, 1, 0));
        BlockPos controller = place(ModBlocks.CONTROLLER_FERTILIZED_DIRT, new BlockPos(-2, 1, 0));
        // The block slot counts are 3 for the fertilizer, 5 for the injector and 9 for the
        // controller. open() adds the 36 player slots to each.
        open(fertilizer, ModBlocks.FERTILIZE_MACHINE_CONTAINER, FertilizeMachineScreen.class, "Fertilize Machine", 3, "fertilize_machine");
        open(injector, ModBlocks.INJECTOR_MACHINE_CONTAINER, InjectorMachineScreen.class, "My Injector", 5, "injector_machine");
        open(controller, ModBlocks.CONTROLLER_CONTAINER, ControllerScreen.class, "Controller", 9, "controller");
    }

    /**
     * Checks both ends of one window. The first server slot must belong to the block entity at
     * pos. The client container is a different object with the same type and windowId, and it is
     * the one open on the client player.
     */
    private void open(BlockPos pos, ContainerType<?> type, Class<?> screenClass, String title, int slots, String texture) {
        use(ItemStack.field_190927_a, pos, Direction.UP);
        Container server = player.openContainer;
        assertSame(type, server.getType());
        assertSame(world.func_175625_s(pos), server.field_75151_b.get(0).inventory);
        assertEquals(slots + 36, server.field_75151_b.size());

        ContainerScreen<?> screen = (ContainerScreen<?>) mc.currentScreen;
        assertInstanceOf(screenClass, screen);
        assertEquals(title, screen.getTitle().func_150254_d());
        Container client = screen.getContainer();
        assertNotSame(server, client);
        assertSame(type, client.getType());
        assertSame(client, mc.field_71439_g.openContainer);
        assertEquals(server.windowId, client.windowId);

        mc.drawCalls.clear();
        // The title's x is 88 minus three per character. "Controller", 10 characters, is drawn at
        // 58, and "Fertilize Machine", 17 characters, at 37.
        screen.func_73863_a(0, 0, 0.0F);
        assertTrue(mc.drawCalls.contains("blit waterfreefarming:textures/gui/" + texture + ".png 125 37 0 0 176 166"), mc.drawCalls.toString());
        assertTrue(mc.drawCalls.contains("text " + title + " " + (88 - title.length() * 3) + " 6"), mc.drawCalls.toString());
        assertTrue(mc.drawCalls.contains("text container.inventory 8 72"), mc.drawCalls.toString());
    }

    @Test
    void shiftClickMovesStacksToTheSlotsThatTakeThem() {
        // Player inventory slots are not container indices. With 3 machine slots, inventory slots
        // 9 and 10 become indices 3 and 4. Hotbar slot 1 becomes 3 + 27 + 1 = 31, and from there
        // the stone moves up into the main inventory at index 3, which the dirt has just left.
        give(9, Items.DIRT, 10);
        give(10, Items.field_196106_bc, 3);
        give(1, Items.STONE, 1);
        use(ItemStack.field_190927_a, place(ModBlocks.FERTILIZE_MACHINE, new BlockPos(0, 1, 0)), Direction.UP);
        Container fertilizer = player.openContainer;
        fertilizer.func_82846_b(player, 3);
        fertilizer.func_82846_b(player, 4);
        fertilizer.func_82846_b(player, 31);
        assertSlot(fertilizer, 0, Items.DIRT, 10);
        assertSlot(fertilizer, 1, Items.field_196106_bc, 3);
        assertSlot(fertilizer, 3, Items.STONE, 1); // from the hotbar into the inventory

        // With 5 injector slots, inventory slots 11 to 14 become indices 7 to 10. Each shift-click
        // sends its item to the one injector slot that takes it: 0 to 3 in this order.
        give(11, ModItems.PIPE, 1);
        give(12, ModItems.DETECTOR, 1);
        give(13, Items.field_151137_ax, 1);
        give(14, ModBlocks.FERTILIZED_SAND.func_199767_j(), 2);
        use(ItemStack.field_190927_a, place(ModBlocks.INJECTOR_MACHINE, new BlockPos(2, 1, 0)), Direction.UP);
        Container injector = player.openContainer;
        for (int index = 7; index <= 10; index++) injector.func_82846_b(player, index);
        assertSlot(injector, 0, ModItems.PIPE, 1);
        assertSlot(injector, 1, ModItems.DETECTOR, 1);
        assertSlot(injector, 2, Items.field_151137_ax, 1);
        assertSlot(injector, 3, ModBlocks.FERTILIZED_SAND.func_199767_j(), 2);

        use(ItemStack.field_190927_a, place(ModBlocks.CONTROLLER_FERTILIZED_DIRT, new BlockPos(-2, 1, 0)), Direction.UP);
        Container controller = player.openContainer;
        // The stack is put straight into controller slot 4 through the Slot, so no player slot is
        // involved.
        controller.field_75151_b.get(4).func_75215_d(new ItemStack(Items.SUGAR_CANE, 7));
        controller.func_82846_b(player, 4);
        // Leaving the controller, the stack lands at index 44, the last of the player slots (9 +
        // 35). Shift-clicking it back puts it in controller slot 0.
        assertSlot(controller, 44, Items.SUGAR_CANE, 7);
        controller.func_82846_b(player, 44);
        assertSlot(controller, 0, Items.SUGAR_CANE, 7);
    }

    /**
     * Writes by player inventory slot number, not by container index.
     */
    private void give(int slot, Item item, int count) {
        player.field_71071_by.func_70299_a(slot, new ItemStack(item, count));
    }

    private static void assertSlot(Container container, int index, Item item, int count) {
        ItemStack stack = container.field_75151_b.get(index).func_75211_c();
        assertSame(item, stack.func_77973_b(), "slot " + index);
        assertEquals(count, stack.func_190916_E(), "slot " + index);
    }

    @Test
    void theScreenFollowsTheMachineWhileItWorks() {
        // The machine is filled before it is opened, so the client container starts from a working
        // machine and only ticks move it on.
        BlockPos pos = place(ModBlocks.FERTILIZE_MACHINE, new BlockPos(0, 1, 0));
        IInventory machine = (IInventory) world.func_175625_s(pos);
        machine.func_70299_a(1, new ItemStack(Items.field_196106_bc));
        machine.func_70299_a(0, new ItemStack(Items.DIRT, 2));
        use(ItemStack.field_190927_a, pos, Direction.UP);
        FertilizeMachineScreen screen = (FertilizeMachineScreen) mc.currentScreen;
        FertilizeMachineContainer client = screen.getContainer();

        // After 100 of the recipe's 200 ticks the progress reads 12, and the injector reads 6
        // after 50 ticks. Both fit a 24-step scale.
        tick(100);
        assertTrue(client.isFertilizing());
        assertEquals(12, client.getWorkProgressionScaled());
        assertEquals(10, client.getFertilizeLeftScaled());
        assertSlot(client, 0, Items.DIRT, 2);
        mc.drawCalls.clear();
        screen.func_73863_a(0, 0, 0.0F);
        // Both overlays are taken from texture x 176, just past the 176-wide background that
        // open() sees drawn.
        assertTrue(mc.drawCalls.contains("blit waterfreefarming:textures/gui/fertilize_machine.png 204 71 176 14 13 16"), mc.drawCalls.toString());
        assertTrue(mc.drawCalls.contains("blit waterfreefarming:textures/gui/fertilize_machine.png 181 75 176 2 14 11"), mc.drawCalls.toString());

        tick(100);
        // At 200 ticks one dirt is turned, slot 2 holds the result and progress starts again at 0.
        // The client sees this only through container syncing.
        assertSlot(client, 0, Items.DIRT, 1);
        assertSlot(client, 2, ModBlocks.FERTILIZED_DIRT.func_199767_j(), 1);
        assertEquals(0, client.getWorkProgressionScaled());
        assertEquals(8, client.getFertilizeLeftScaled());

        BlockPos injectorPos = place(ModBlocks.INJECTOR_MACHINE, new BlockPos(2, 1, 0));
        IInventory injector = (IInventory) world.func_175625_s(injectorPos);
        injector.func_70299_a(0, new ItemStack(ModItems.PIPE));
        injector.func_70299_a(1, new ItemStack(ModItems.DETECTOR));
        injector.func_70299_a(2, new ItemStack(Items.field_151137_ax));
        injector.func_70299_a(3, new ItemStack(ModBlocks.FERTILIZED_DIRT));
        use(ItemStack.field_190927_a, injectorPos, Direction.UP);
        InjectorMachineContainer injectorClient = ((InjectorMachineScreen) mc.currentScreen).getContainer();
        tick(50);
        assertTrue(injectorClient.isInjecting());
        assertEquals(6, injectorClient.getWorkProgressionScaled());
        assertEquals(11, injectorClient.getInjectLeftScaled());
    }

    @Test
    void aPlayerTooFarAwayCanNoLongerUseTheContainer() {
        // The container is opened at the spot where the block was placed. Setting
        // player.field_70161_v to 8.5 and ticking once must close it on the server and clear the
        // client screen.
        BlockPos pos = place(ModBlocks.CONTROLLER_FERTILIZED_DIRT, new BlockPos(0, 1, 0));
        use(ItemStack.field_190927_a, pos, Direction.UP);
        assertInstanceOf(ControllerContainer.class, player.openContainer);
        player.field_70161_v = 8.5D;
        tick(1);
        assertNull(player.openContainer);
        assertNull(mc.currentScreen);
    }
}
