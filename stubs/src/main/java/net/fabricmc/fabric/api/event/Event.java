// Stand-in for Fabric Loader / Fabric API, not their code: only what this mod and the stand-in game call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    // invokerOf: one listener that calls each of the registered ones
    public Event(Function<List<T>, T> invokerOf) { invoker = invokerOf.apply(listeners); }

    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
