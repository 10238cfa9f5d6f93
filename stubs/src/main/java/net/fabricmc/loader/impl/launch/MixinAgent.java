// Part of the Fabric Loader stand-in: a Java agent that weaves the mods' mixins into classes as they load, as Knot does in the game.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.Config;

/**
 * Start with -javaagent:utility-stubs.jar: every mixin config named under "mixins" in a fabric.mod.json on the class path
 * is applied to the classes as they load. The stand-ins lack some members that mixins target: an injector that finds no
 * target is skipped, a mixin that cannot apply at all (a missing @Shadow, accessor target...) is dropped from its target
 * class, each logged in one line on standard error; everything else applies.
 */
public final class MixinAgent {
    private static final List<IMixinConfig> CONFIGS = new ArrayList<>();
    private static final Set<String> STRIPPED = ConcurrentHashMap.newKeySet();
    private static final ThreadLocal<List<Failure>> FAILED = ThreadLocal.withInitial(ArrayList::new);
    private static final Pattern INJECTOR = Pattern.compile("annotation on ([\\w$]+)|Callback method ([\\w$]+)\\(");

    private MixinAgent() { }

    record Failure(String target, IMixinInfo mixin, String message) { }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // MixinExtras (the mod's @WrapOperation, @ModifyExpressionValue...) is on the mod's class path, not the stand-ins'.
        Class.forName("com.llamalad7.mixinextras.MixinExtrasBootstrap").getMethod("init").invoke(null);
        Mixins.registerErrorHandlerClass(ErrorCollector.class.getName());
        Map<String, String> modIds = new HashMap<>();
        for (String[] config : mixinConfigs()) {
            modIds.put(config[1], config[0]);
            Mixins.addConfiguration(config[1]);
        }
        // Kept here: Mixin empties its own queue of configs once it has selected them.
        for (Config config : Mixins.getConfigs()) {
            CONFIGS.add(config.getConfig());
            config.getConfig().decorate(FabricUtil.KEY_MOD_ID, modIds.get(config.getName()));
        }
        // As Fabric Loader does once its mods are known: straight to the DEFAULT phase.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StandInMixinService.transformer == null) throw new IllegalStateException("Mixin offered no transformer");
        instrumentation.addTransformer(new Weaver());
    }

    public static void agentmain(String args, Instrumentation instrumentation) throws Exception {
        premain(args, instrumentation);
    }

    /** {mod id, config name} of each mixin config, read as Fabric Loader reads them. */
    private static List<String[]> mixinConfigs() throws Exception {
        List<String[]> configs = new ArrayList<>();
        Enumeration<URL> mods = StandInMixinService.loader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (!mod.has("mixins")) continue;
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
                    configs.add(new String[] {mod.get("id").getAsString(), name});
                }
            }
        }
        return configs;
    }

    /** Passes the bytes of every class of the application's loaders through Mixin, which changes only the targeted ones. */
    static final class Weaver implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (loader == null || loader == ClassLoader.getPlatformClassLoader() || redefined != null || name == null
                    || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")
                    || name.startsWith("com/llamalad7/mixinextras/") || name.startsWith("net/fabricmc/loader/impl/launch/")) {
                return null;
            }
            if (StandInMixinService.majorVersion(bytes) > 66) return null; // newer than Mixin's ASM reads: no stand-in
            String className = name.replace('/', '.');
            List<Failure> failed = FAILED.get();
            try {
                // After a failure the class is woven again from its original bytes, without what failed.
                for (int attempt = 0; attempt < 100; attempt++) {
                    failed.clear();
                    byte[] woven;
                    try {
                        woven = StandInMixinService.transformer.transformClassBytes(className, className, bytes);
                    } catch (Error e) {
                        // An injector that found fewer targets than it requires fails the whole class: its mixin is named in the message.
                        String message = e.getCause() != null ? e.getCause().getMessage() : null;
                        if (message == null) throw e;
                        for (IMixinConfig config : CONFIGS) {
                            for (Object mixin : mixinsFor(config, className)) {
                                if (message.contains(" in " + mixin + " ")) failed.add(new Failure(className, (IMixinInfo) mixin, message));
                            }
                        }
                        if (failed.isEmpty()) throw e;
                        woven = null;
                    }
                    if (failed.isEmpty()) return woven == bytes ? null : woven;
                    for (Failure failure : List.copyOf(failed)) skip(failure);
                }
                throw new IllegalStateException("too many failing mixins");
            } catch (Throwable t) {
                System.err.println("[mixin] could not weave " + name + ": " + t + (t.getCause() != null ? " <- " + t.getCause() : ""));
                return null;
            } finally {
                failed.clear();
            }
        }
    }

    /** Skips the failing injector (its annotation removed, the mixin reloaded), or else the whole mixin for this target. */
    private static void skip(Failure failure) {
        String mixin = failure.mixin().getClassName();
        Matcher injector = INJECTOR.matcher(failure.message());
        String handler = injector.find() ? (injector.group(1) != null ? injector.group(1) : injector.group(2)) : null;
        if (handler != null && STRIPPED.add(mixin + "." + handler)) {
            ClassNode node = failure.mixin().getClassNode(0);
            boolean stripped = false;
            for (MethodNode method : node.methods) {
                if (method.name.equals(handler)) stripped |= stripInjector(method.visibleAnnotations) | stripInjector(method.invisibleAnnotations);
            }
            try {
                if (stripped) {
                    StandInMixinService.transformer.reload(mixin, node);
                    record("injector " + mixin + "." + handler + " -> " + failure.target() + ": " + failure.message());
                    return;
                }
            } catch (RuntimeException | Error e) {
                // not reloadable here: the whole mixin is dropped below
            }
        }
        for (IMixinConfig config : CONFIGS) mixinsFor(config, failure.target()).remove(failure.mixin());
        record("mixin " + mixin + " -> " + failure.target() + ": " + failure.message());
    }

    private static boolean stripInjector(List<AnnotationNode> annotations) {
        return annotations != null && annotations.removeIf(a -> a.desc.startsWith("Lorg/spongepowered/asm/mixin/injection/")
                || a.desc.startsWith("Lcom/llamalad7/mixinextras/"));
    }

    /** The live list of mixins that Mixin applies to this target class from this config. */
    private static List<?> mixinsFor(IMixinConfig config, String target) {
        try {
            Method mixinsFor = config.getClass().getMethod("getMixinsFor", String.class);
            mixinsFor.setAccessible(true);
            return (List<?>) mixinsFor.invoke(config, target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void record(String line) {
        for (String noise : new String[] {" Using refmap", " [", " Scanned "}) {
            if (line.contains(noise)) line = line.substring(0, line.indexOf(noise));
        }
        System.err.println("[mixin] not applied: " + line);
    }

    /** Mixin calls this on each failure: noted for the weaver, which skips what failed and weaves the class again. */
    public static final class ErrorCollector implements IMixinErrorHandler {
        @Override
        public ErrorAction onPrepareError(IMixinConfig config, Throwable th, IMixinInfo mixin, ErrorAction action) {
            record("mixin " + mixin.getClassName() + " (prepare): " + th.getMessage());
            return ErrorAction.NONE;
        }

        @Override
        public ErrorAction onApplyError(String target, Throwable th, IMixinInfo mixin, ErrorAction action) {
            FAILED.get().add(new Failure(target, mixin, String.valueOf(th.getMessage())));
            return ErrorAction.NONE;
        }
    }
}
