// Stand-in for Mojang's DataFixerUpper (not served here): only what FenneTra calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RecordCodecBuilder<O, F> {
    private final List<String> fields;

    public RecordCodecBuilder(List<String> fields) { this.fields = List.copyOf(fields); }

    public List<String> fields() { return fields; }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return new MapCodec<>(builder.apply(new Instance<>()).fields());
    }

    public static final class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) { return new P2<>(f1, f2); }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        /**
         * The constructor is never called: only the two name lists are joined, so no value is ever
         * decoded.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            List<String> all = new ArrayList<>(f1.fields);
            all.addAll(f2.fields);
            return new RecordCodecBuilder<>(all);
        }
    }
}
