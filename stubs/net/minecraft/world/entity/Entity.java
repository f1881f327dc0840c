// Stand-in for the host (Minecraft/Forge): an entity: id, position, movement, box, synched data, persistent data, fire; burning blocks set it alight and hurt it.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private final RandomSource random = RandomSource.m_216327_();
    private CompoundTag persistentData = new CompoundTag();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround = true;
    private boolean removed;
    private boolean invisible;
    private int remainingFireTicks;
    public boolean f_19862_;
    public int f_19797_;
    protected float width = 0.6F;
    protected float height = 1.8F;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public SynchedEntityData m_20088_() { return entityData; }
    public CompoundTag getPersistentData() { return persistentData; }
    public RandomSource m_217043_() { return random; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float m_146908_() { return yRot; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    /**
     * Ground stays true and invisibility stays false here; the host updates both.
     */
    public boolean m_20096_() { return onGround; }
    public boolean m_20145_() { return invisible; }
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }
    public void m_20095_() { remainingFireTicks = 0; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public double m_20275_(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /**
     * Looks only at the fluid in the block at the feet, while the host measures fluid height
     * across the bounding box.
     */
    public boolean m_20077_() {
        return level.m_8055_(m_20183_()).m_60819_().m_205070_(FluidTags.f_13132_);
    }

    /** Moves by a horizontal step unless a motion-blocking block stands there, which sets horizontalCollision. */
    public void move(double dx, double dz) {
        BlockPos to = BlockPos.m_274561_(x + dx, y, z + dz);
        f_19862_ = level.m_8055_(to).m_60734_().blocksMotion() || level.m_8055_(to.m_7494_()).m_60734_().blocksMotion();
        if (f_19862_) dx = dz = 0;
        m_6034_(x + dx, y, z + dz);
        deltaMovement = new Vec3(dx, deltaMovement.f_82480_, dz);
    }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_8119_() {
        m_6075_();
    }

    /**
     * Folds fire into one step with no water, rain or fire-immunity checks, and fire ticks count
     * down only off burning blocks, unlike the host.
     */
    public void m_6075_() {
        if (burns(level.m_8055_(m_20183_())) || burns(level.m_8055_(m_20183_().m_7494_()))) {
            remainingFireTicks = Math.max(remainingFireTicks, m_20077_() ? 300 : 160);
            m_6469_(new DamageSource(m_20077_() ? "lava" : "inFire", null, DamageTypeTags.f_268745_), m_20077_() ? 4.0F : 1.0F);
        } else if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) m_6469_(new DamageSource("onFire", null, DamageTypeTags.f_268745_), 1.0F);
            remainingFireTicks--;
        }
    }

    private static boolean burns(BlockState state) {
        return state.m_60734_().burns() && (!state.m_61138_(CampfireBlock.f_51227_) || state.m_61143_(CampfireBlock.f_51227_));
    }

    /** Writes what a save keeps of the entity here: its persistent data. */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        return tag;
    }

    /**
     * Restores only persistent data; the host's load also reads position, motion, rotation and
     * UUID.
     */
    public void m_20258_(CompoundTag tag) {
        persistentData = tag.m_128469_("ForgeData").m_6426_();
    }
}
