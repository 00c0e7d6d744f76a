// Stand-in for Mojang's DataFixerUpper (not served here): only what FenneTra calls.
package com.mojang.serialization;

import java.util.List;

// Codecs are described (field names), never run by the stand-in.
public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {};

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(List.of(name)); }
}
