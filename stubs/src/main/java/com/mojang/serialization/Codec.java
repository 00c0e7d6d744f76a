// Stand-in for Mojang's DataFixerUpper (not served here): only what FenneTra calls.
package com.mojang.serialization;

public interface Codec<A> {
}
