// Stand-in for Mojang's DataFixerUpper (not served here): only what FenneTra calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.Function;

public class MapCodec<A> {
    private final List<String> fields;

    public MapCodec(List<String> fields) { this.fields = List.copyOf(fields); }

    public List<String> fields() { return fields; }

    /**
     * The getter is dropped and only the names are kept, so nothing can be encoded, unlike the
     * real builder.
     */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(fields); }

    @Override
    public String toString() { return "MapCodec" + fields; }
}
