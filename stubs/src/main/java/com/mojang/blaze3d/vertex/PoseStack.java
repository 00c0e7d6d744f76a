// Stand-in for Mojang's blaze3d (not served here): only what FenneTra calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    // Each pose is {tx, ty, tz, sx, sy, sz}: translation and scale only, as the mod uses no rotation.
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() { poses.add(new float[]{0, 0, 0, 1, 1, 1}); }

    public void pushPose() { poses.addLast(poses.getLast().clone()); }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("PoseStack underflow");
        poses.removeLast();
    }

    public void translate(float x, float y, float z) {
        float[] p = poses.getLast();
        p[0] += x * p[3];
        p[1] += y * p[4];
        p[2] += z * p[5];
    }

    public void scale(float x, float y, float z) {
        float[] p = poses.getLast();
        p[3] *= x;
        p[4] *= y;
        p[5] *= z;
    }
}
