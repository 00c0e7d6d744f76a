// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    /**
     * Cubes are built and stored at once here, while the game keeps cube definitions and bakes
     * them only when the layer is baked.
     */
    final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation deformation) {
        cubes.add(new ModelPart.Cube(u, v, x, y, z, w, h, d, deformation.grow()));
        return this;
    }
}
