// Stand-in for Forge's mod loading: takes the @Mod class, constructs it on the client side, posts the registry events
// to its mod-bus subscribers in Forge's order and fills the @ObjectHolder fields after each registry, posts common
// setup, then reads the mod's lang file and its data/<ns>/recipes/*.json through the serializers they name.
package net.minecraftforge.fml;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.LanguageMap;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.ObjectHolder;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ModLoader {
    // the namespace a bare registry name takes: the mod being loaded, else minecraft
    public static String activeNamespace = "minecraft";
    // the side the host runs: a client, as in single player
    public static Dist dist = Dist.CLIENT;
    private static final Set<Class<?>> LOADED = new HashSet<>();

    public static synchronized void load(Class<?> modClass) throws Exception {
        if (!LOADED.add(modClass)) return;
        // the vanilla blocks and items register first
        Block air = Blocks.field_150350_a;
        Item airItem = Items.field_190931_a;
        activeNamespace = modClass.getAnnotation(Mod.class).value();
        try {
            FMLJavaModLoadingContext.begin();
            modClass.getConstructor().newInstance();
            Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(URI.create("jar:" + root.toUri()), Collections.emptyMap());
            Path base = jar == null ? root : jar.getPath("/");
            List<String> files;
            try (Stream<Path> walk = Files.walk(base)) {
                files = walk.filter(Files::isRegularFile).map(p -> base.relativize(p).toString().replace('\\', '/')).sorted().collect(Collectors.toList());
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String f : files) {
                if (f.endsWith(".class")) classes.add(Class.forName(f.substring(0, f.length() - 6).replace('/', '.'), false, modClass.getClassLoader()));
            }
            register(classes, Block.class, ForgeRegistries.BLOCKS);
            register(classes, Item.class, ForgeRegistries.ITEMS);
            register(classes, TileEntityType.class, ForgeRegistries.TILE_ENTITIES);
            register(classes, ContainerType.class, ForgeRegistries.CONTAINERS);
            register(classes, IRecipeSerializer.class, ForgeRegistries.RECIPE_SERIALIZERS);
            FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
            for (String f : files) {
                String[] parts = f.split("/");
                if (parts.length == 4 && parts[0].equals("assets") && parts[2].equals("lang") && parts[3].equals("en_us.json")) {
                    try (Reader r = Files.newBufferedReader(base.resolve(f), StandardCharsets.UTF_8)) {
                        LanguageMap.load(r);
                    }
                }
                // Only files directly in recipes are read; Minecraft also reads subfolders, whose
                // recipes get ids that include the folder path.
                if (parts.length == 4 && parts[0].equals("data") && parts[2].equals("recipes") && parts[3].endsWith(".json")) {
                    ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
                    try (Reader r = Files.newBufferedReader(base.resolve(f), StandardCharsets.UTF_8)) {
                        // Forge's conditions array is not checked, so a recipe that Forge would
                        // skip by its conditions loads here.
                        JsonObject json = new JsonParser().parse(r).getAsJsonObject();
                        ResourceLocation type = new ResourceLocation(JSONUtils.func_151200_h(json, "type"));
                        IRecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
                        // Minecraft logs a recipe that fails to parse and goes on; here the
                        // failure ends the whole load.
                        if (serializer == null) throw new IllegalStateException("Invalid or unsupported recipe type '" + type + "' in " + id);
                        World.RECIPES.add(serializer.func_199425_a_(id, json));
                    }
                }
            }
            if (jar != null) jar.close();
        } finally {
            activeNamespace = "minecraft";
        }
    }

    // posts Register<T> to the @SubscribeEvent methods of the mod-bus subscribers, then fills the holders of T
    private static <T extends net.minecraftforge.registries.IForgeRegistryEntry<T>> void register(List<Class<?>> classes, Class<?> entryType, IForgeRegistry<T> registry) throws Exception {
        RegistryEvent.Register<T> event = new RegistryEvent.Register<>(registry);
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Forge also skips a subscriber whose value() leaves out the running Dist or whose
            // modid names another mod; this stub ignores both.
            if (subscriber == null || subscriber.bus() != Mod.EventBusSubscriber.Bus.MOD) continue;
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) && entryType.equals(registryType(m))) {
                    m.setAccessible(true);
                    m.invoke(null, event);
                }
            }
        }
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                // Only field annotations count: Forge also reads a class-level @ObjectHolder as
                // the namespace and fills its public static final fields by field name, which this
                // stub ignores.
                ObjectHolder holder = f.getAnnotation(ObjectHolder.class);
                if (holder != null && Modifier.isStatic(f.getModifiers()) && entryType.isAssignableFrom(f.getType())) {
                    T value = registry.getValue(new ResourceLocation(holder.value()));
                    if (value != null) {
                        f.setAccessible(true);
                        f.set(null, value);
                    }
                }
            }
        }
    }

    private static Type registryType(Method m) {
        if (m.getParameterCount() != 1 || m.getParameterTypes()[0] != RegistryEvent.Register.class) return null;
        Type arg = ((ParameterizedType) m.getGenericParameterTypes()[0]).getActualTypeArguments()[0];
        return arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
    }
}
