// Stand-in for Fabric Loader's launcher: one class loader for the game, Fabric API and the mods,
// passing every class through the sponge-mixin transformer, then the game's main class.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Knot extends ClassLoader {
    static final ClassLoader PARENT = Knot.class.getClassLoader();
    static Knot loader;
    static IMixinTransformer transformer;

    private Knot() {
        super(PARENT);
    }

    public static void main(String[] args) throws Throwable {
        // The first argument is taken as the game directory, and all arguments go on to the game's
        // main. Fabric's launcher instead reads a --gameDir option.
        FabricLoader.getInstance().gameDir = Path.of(args[0]);
        loader = new Knot();
        MixinBootstrap.init();
        for (JsonObject mod : FabricLoader.getInstance().mods) {
            if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean game = name.startsWith("net.minecraft.") || name.startsWith("com.mojang.")
                || name.startsWith("net.welvevan.") || name.startsWith("net.fabricmc.") && !name.startsWith("net.fabricmc.loader.");
        if (!game) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> cls = findLoadedClass(name);
            if (cls == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
                cls = defineClass(name, bytes, 0, bytes.length);
            }
            return cls;
        }
    }
}
