// Stand-in for Fabric Loader: finds each mod by its fabric.mod.json on the class path, applies its
// mixins with the real Mixin library while the game's and the mod's classes load, fills the
// translation table, runs the "main" then the "client" entrypoints and starts the stand-in client.

package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
    private static final String GAME_CLASS = "net/minecraft/class_310.class";
    /** The class loader of the client started last; Mixin's service finds classes through it. */
    static ClassLoader gameLoader;
    private static IMixinTransformer transformer;

    private Launcher() {
    }

    /** Prints a frame at start and after each command read from standard input, until quit. */
    public static void main(String[] args) throws Exception {
        Function<String, String> client = start();
        System.out.print(client.apply(null));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("quit"); line = in.readLine()) {
            System.out.print(client.apply(line));
        }
    }

    /** Starts a new client with the mods: a typed command in, the frame's text out. */
    public static synchronized Function<String, String> start() throws Exception {
        ClassLoader parent = Launcher.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        // Classes beside a fabric.mod.json or the game's client are defined by the game's loader.
        List<String> roots = new ArrayList<>();
        for (URL url : Collections.list(parent.getResources("fabric.mod.json"))) {
            mods.add(read(url).getAsJsonObject());
            roots.add(url.toString().substring(0, url.toString().length() - "fabric.mod.json".length()));
        }
        String game = parent.getResource(GAME_CLASS).toString();
        roots.add(game.substring(0, game.length() - GAME_CLASS.length()));

        gameLoader = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    URL url = parent.getResource(name.replace('.', '/') + ".class");
                    if (url == null || name.startsWith(Launcher.class.getPackageName() + ".")
                            || roots.stream().noneMatch(url.toString()::startsWith)) {
                        return super.loadClass(name, resolve);
                    }
                    try (InputStream in = url.openStream()) {
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };

        if (transformer == null) {
            MixinBootstrap.init();
            for (JsonObject mod : mods) {
                // getAsJsonArray gives null when "mixins" is absent, so in this stub a mod without
                // that array fails here; Fabric Loader treats the field as optional and also
                // accepts objects that name a config, which getAsString rejects.
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = StandInMixinService.createTransformer();
        }

        @SuppressWarnings("unchecked")
        Map<String, String> language = (Map<String, String>) gameLoader.loadClass("net.minecraft.class_5250").getField("LANGUAGE").get(null);
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        mods.forEach(mod -> namespaces.add(mod.get("id").getAsString()));
        for (String namespace : namespaces) {
            URL url = parent.getResource("assets/" + namespace + "/lang/en_us.json");
            if (url != null) {
                read(url).getAsJsonObject().entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }

        for (String[] entrypoint : new String[][] {{"main", "onInitialize"}, {"client", "onInitializeClient"}}) {
            for (JsonObject mod : mods) {
                // Only plain class names with a public no-argument constructor work here; Fabric
                // Loader also accepts objects with a value field and references to static fields
                // or methods, and does not require an entrypoints block.
                for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(entrypoint[0])) {
                    Class<?> type = gameLoader.loadClass(name.getAsString());
                    type.getMethod(entrypoint[1]).invoke(type.getConstructor().newInstance());
                }
            }
        }

        Class<?> clientType = gameLoader.loadClass("net.minecraft.class_310");
        Object client = clientType.getMethod("method_1551").invoke(null);
        Method command = clientType.getMethod("command", String.class);
        return line -> {
            try {
                return (String) command.invoke(client, line);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private static JsonElement read(URL url) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }
}
