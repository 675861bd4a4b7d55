// Stand-in for Minecraft's client (Minecraft): the client world and player, the current screen, the texture manager
// and a list of what the screens drew (nothing is drawn; each blit or string is recorded as a line).
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class Minecraft {
    private static Minecraft instance;

    public final World field_71441_e = new World(true);
    public final PlayerEntity field_71439_g = new PlayerEntity(field_71441_e, 0.5D, 1.0D, 0.5D);
    public final List<String> drawCalls = new ArrayList<>();
    public final FontRenderer fontRenderer = new FontRenderer(this);
    private final TextureManager textureManager = new TextureManager();
    @Nullable
    public Screen currentScreen;

    public static Minecraft func_71410_x() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public void displayGuiScreen(@Nullable Screen screen) {
        currentScreen = screen;
        if (screen == null) field_71439_g.openContainer = null;
        else screen.init(this, 427, 240);
    }
}
