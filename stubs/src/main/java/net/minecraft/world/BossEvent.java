// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public abstract class BossEvent {
    private final UUID id;
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID getId() { return id; }
    public Component getName() { return name; }
    public void setName(Component name) { this.name = name; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = Mth.clamp(progress, 0.0F, 1.0F); }
    public BossBarColor getColor() { return color; }
    public void setColor(BossBarColor color) { this.color = color; }

    /**
     * The game has seven bar colours and five overlays; this stub defines only these.
     */
    public enum BossBarColor { BLUE, PURPLE }

    public enum BossBarOverlay { NOTCHED_10 }
}
