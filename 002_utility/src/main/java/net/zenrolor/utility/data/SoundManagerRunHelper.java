/*
 * Hands an ExtraSoundData from attachWithNext to the next Consumer passed to attachTo on the same
 * client thread. The value waits in the thread-local, moves into DATAS keyed by that Consumer, and
 * is then cleared, so it attaches at most once. attachWithNext must precede attachTo on that
 * thread, or nothing is attached.
 */
package net.zenrolor.utility.data;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4224;

import org.jetbrains.annotations.NotNull;

@Environment(value= EnvType.CLIENT)
public class SoundManagerRunHelper {
    public static final ConcurrentHashMap<Consumer<class_4224>, ExtraSoundData> DATAS = new ConcurrentHashMap<>();
    public static final ThreadLocal<ExtraSoundData> ATTACHED = ThreadLocal.withInitial(() -> null);

    public static void attachWithNext(@NotNull ExtraSoundData data) {
        ATTACHED.set(data);
    }

    public static boolean shouldAttach() {
        return ATTACHED.get() != null;
    }

    public static void attachTo(Consumer<class_4224> action) {
        if(shouldAttach()) {
            DATAS.put(action, clear());
        }
    }

    public static Optional<ExtraSoundData> getFor(Consumer<class_4224> action) {
        return Optional.ofNullable(DATAS.get(action));
    }

    public static void removeIfPresent(Consumer<class_4224> action) {
        if(getFor(action).isPresent()) DATAS.remove(action);
    }

    public static ExtraSoundData clear() {
        final ExtraSoundData data = ATTACHED.get();
        // Removing the value means a later attachTo on this thread finds nothing until
        // attachWithNext is called again.
        ATTACHED.remove();
        return data;
    }
}
