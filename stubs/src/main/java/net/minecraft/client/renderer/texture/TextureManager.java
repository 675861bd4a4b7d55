// Stand-in for Minecraft's TextureManager: binding a texture checks that its PNG is on the classpath and remembers it.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;

    public void func_110577_a(ResourceLocation resource) {
        String path = "assets/" + resource.getNamespace() + "/" + resource.getPath();
        if (Thread.currentThread().getContextClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Missing texture " + path);
        }
        bound = resource;
    }

    public ResourceLocation getBoundTexture() {
        return bound;
    }
}
