/*
 * Marks some regular zombies as a fallen-survivor variant and runs a per-zombie fear state machine
 * for them, all through static Forge event handlers. The variant flag is stored twice, in synced
 * entity data and in the persistent tag, and the tag wins when the zombie joins a level. Marking
 * applies a one-time attribute multiplier and attaches FleeGoal. The tick handler moves each
 * FearState in STATES between NONE, AGGRO and FLEE, and FleeGoal reads the same map to pathfind
 * away. While a zombie flees, a change-target handler cancels retargeting except between
 * openFleeWindow (HIGH) and closeFleeWindow (LOW), when the zombie targets an armor-stand decoy
 * placed ahead of it.
 */
package com.example.zombiepursuit;

import java.util.EnumSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FallenSurvivorZombie {
   /**
    * Persistent-tag key that holds the variant flag across saves; onEntityJoin treats it as the
    * source of truth.
    */
   private static final String FALLEN_KEY = "zombie_pursuit.fallen_survivor";
   /**
    * Persistent marker set once applyStats has run, so the attribute multiplier is never applied
    * twice to the same zombie.
    */
   private static final String FALLEN_HP_APPLIED = "zombie_pursuit.fallen_hp";

   private static final ResourceLocation PIPE_BOMB_ITEM = new ResourceLocation("left_for_throwables", "pipe_bomb");
   private static final ResourceLocation MOLOTOV_ITEM = new ResourceLocation("left_for_throwables", "molotov");

   /**
    * An AGGRO zombie needs 40 ticks in a row without a valid target before it drops back to NONE.
    */
   private static final int AGGRO_FORGET_TICKS = 40;
   private static final double SAFE_DISTANCE_SQ = 144.0D;

   /**
    * Synced copy of the variant flag; every write goes through setFallen or onEntityJoin, which
    * keep it equal to the persistent tag.
    */
   public static final EntityDataAccessor<Boolean> FALLEN_DATA =
         SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135035_);
   private FallenSurvivorZombie() {}

   private enum Mode { NONE, AGGRO, FLEE }

   /**
    * Mutable fear state for one zombie. It is created lazily in onTick and read by onHurt,
    * onChangeTarget, both window handlers and FleeGoal.
    */
   private static final class FearState {
      Mode mode = Mode.NONE;
      LivingEntity threat;
      int fleeTicks;
      int noSightTicks;
      int aggroLostTicks;
      ArmorStand decoy;
      boolean windowOpen;
   }

   /**
    * Keyed by the zombie's m_20148_ UUID. Entries go away when the zombie leaves the level or when
    * ENABLE_MOD is off during its tick.
    */
   private static final Map<UUID, FearState> STATES = new ConcurrentHashMap<>();

   public static boolean isRegularZombie(Zombie z) {
      // Exact comparison with EntityType.f_20501_, so entity types registered separately fail even
      // if their class extends Zombie.
      return z.m_6095_() == EntityType.f_20501_;
   }

   public static boolean isFallen(Zombie z) {
      if (!isRegularZombie(z)) {
         return false;
      } else {
         ensureData(z);
         // True if either copy is set, so a zombie counts as fallen even before onEntityJoin has
         // brought the synced value into line with the tag.
         return z.m_20088_().m_135370_(FALLEN_DATA) || z.getPersistentData().m_128471_(FALLEN_KEY);
      }
   }

   public static boolean isFleeing(Zombie z) {
      if (!isRegularZombie(z)) {
         return false;
      } else {
         FearState state = STATES.get(z.m_20148_());
         return state != null && state.mode == Mode.FLEE;
      }
   }

   /**
    * Setting true clears the Riot, Ceda, Clown and Worker flags so a zombie carries only one
    * variant. Setting false only clears both fallen flags and leaves the stats and FleeGoal in
    * place.
    */
   public static void setFallen(Zombie z, boolean value) {
      if (isRegularZombie(z)) {
         ensureData(z);
         if (value) {
            if (RiotZombie.isRiot(z)) {
               RiotZombie.setRiot(z, false);
            }

            if (CedaZombie.isCeda(z)) {
               CedaZombie.setCeda(z, false);
            }

            if (ClownZombie.isClown(z)) {
               ClownZombie.setClown(z, false);
            }

            if (WorkerZombie.isWorker(z)) {
               WorkerZombie.setWorker(z, false);
            }
         }

         z.m_20088_().m_135381_(FALLEN_DATA, value);
         z.getPersistentData().m_128379_(FALLEN_KEY, value);
         if (value) {
            applyStats(z);
            ensureGoal(z);
         }

      }
   }

   public static void ensureData(Zombie z) {
      SynchedEntityData data = z.m_20088_();
      if (!data.m_285897_(FALLEN_DATA)) {
         data.m_135372_(FALLEN_DATA, false);
      }

   }

   /**
    * Runs once per zombie. For example, if m_22115_ returns 20 and the multiplier is 1.5, m_22100_
    * receives 30, and the flag stops a later join from pushing it to 45. The flag is written even
    * when the attribute is missing.
    */
   private static void applyStats(Zombie z) {
      CompoundTag tag = z.getPersistentData();
      if (!tag.m_128471_(FALLEN_HP_APPLIED)) {
         AttributeInstance hp = z.m_21051_(Attributes.f_22276_);
         if (hp != null) {
            hp.m_22100_(hp.m_22115_() * ZombiePursuitConfig.FALLEN_SURVIVOR_HEALTH_MULTIPLIER.get());
            z.m_21153_(z.m_21233_());
         }

         tag.m_128379_(FALLEN_HP_APPLIED, true);
         z.m_20095_();
         z.m_7311_(0);
      }
   }

   private static void ensureGoal(Zombie z) {
      if (!z.m_9236_().m_5776_()) {
         // Both setFallen and onEntityJoin call this, so the scan stops a second FleeGoal from
         // being added to f_21345_.
         boolean has = z.f_21345_.m_148105_().stream().anyMatch(wg -> wg.m_26015_() instanceof FleeGoal);
         if (!has) {
            z.f_21345_.m_25352_(1, new FleeGoal(z));
         }

      }
   }

   private static boolean isValidThreat(LivingEntity e) {
      // Only a Player with m_6084_ true and m_213877_, m_5833_ and m_7500_ false qualifies; null
      // and non-players fail the pattern test.
      return e instanceof Player p && p.m_6084_() && !p.m_213877_() && !p.m_5833_() && !p.m_7500_();
   }

   @SubscribeEvent
   public static void onEntityJoin(EntityJoinLevelEvent event) {
      if (event.getEntity() instanceof Zombie z && isRegularZombie(z)) {
         ensureData(z);
         boolean persisted = z.getPersistentData().m_128471_(FALLEN_KEY);
         // The persistent tag wins; a mismatched synced value is overwritten rather than written
         // back to the tag.
         if (z.m_20088_().m_135370_(FALLEN_DATA) != persisted) {
            z.m_20088_().m_135381_(FALLEN_DATA, persisted);
         }

         if (persisted && !z.m_9236_().m_5776_()) {
            applyStats(z);
            ensureGoal(z);
         }

      }
   }

   /**
    * LOWEST priority makes this run after handlers of higher priority on the same event, so
    * variant flags they set are visible to the checks below.
    */
   @SubscribeEvent(
      priority = EventPriority.LOWEST
   )
   public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
      if (event.getEntity() instanceof Zombie z && isRegularZombie(z)) {
         if (!z.m_9236_().m_5776_()) {
            if (!ZombiePursuitConfig.ENABLE_FALLEN_SURVIVOR.get()) {
               return;
            } else {
               CompoundTag data = z.getPersistentData();
               // A tag key that already exists keeps its stored value, even false, instead of
               // rolling again.
               if (data.m_128441_(FALLEN_KEY)) {
                  setFallen(z, data.m_128471_(FALLEN_KEY));
                  return;
               } else if (!RiotZombie.isRiot(z) && !CedaZombie.isCeda(z) && !ClownZombie.isClown(z) && !WorkerZombie.isWorker(z)) {
                  // For example, with a configured chance of 0.1, a draw of 0.07 marks the zombie
                  // and 0.3 stores false explicitly.
                  boolean fallen = z.m_217043_().m_188500_() < ZombiePursuitConfig.FALLEN_SURVIVOR_SPAWN_CHANCE.get();
                  setFallen(z, fallen);
               }
            }
         }
      }
   }

   @SubscribeEvent
   public static void onLeave(EntityLeaveLevelEvent event) {
      if (event.getEntity() instanceof Zombie) {
         STATES.remove(event.getEntity().m_20148_());
      }

   }

   @SubscribeEvent
   public static void onAttack(LivingAttackEvent event) {
      if (event.getEntity() instanceof Zombie z) {
         if (isFallen(z)) {
            DamageSource src = event.getSource();
            // Attacks whose source carries the f_268745_ tag are cancelled outright, and m_20095_
            // runs on the zombie as well.
            if (src.m_269533_(DamageTypeTags.f_268745_)) {
               event.setCanceled(true);
               z.m_20095_();
            }

         }
      }
   }

   @SubscribeEvent
   public static void onDrops(LivingDropsEvent event) {
      if (event.getEntity() instanceof Zombie z) {
         if (!z.m_9236_().m_5776_()) {
            if (isFallen(z)) {
               addDrop(event, z, PIPE_BOMB_ITEM);
               addDrop(event, z, MOLOTOV_ITEM);
            }
         }
      }
   }

   /**
    * An item is added only when it is registered under this id, so without that namespace no drops
    * are added. Each call adds one item at the zombie's position.
    */
   private static void addDrop(LivingDropsEvent event, Zombie zombie, ResourceLocation id) {
      if (ForgeRegistries.ITEMS.containsKey(id)) {
         Item item = ForgeRegistries.ITEMS.getValue(id);
         if (item != null) {
            event.getDrops().add(new ItemEntity(zombie.m_9236_(), zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), new ItemStack(item, 1)));
         }
      }
   }

   @SubscribeEvent
   public static void onTick(LivingEvent.LivingTickEvent event) {
      if (event.getEntity() instanceof Zombie z) {
         if (!z.m_9236_().m_5776_()) {
            if (z.m_6084_()) {
               if (isFallen(z)) {
                  // This runs every tick while m_6060_ is true or m_20094_ is positive,
                  // independent of fear mode.
                  if (z.m_6060_() || z.m_20094_() > 0) {
                     z.m_20095_();
                     z.m_7311_(0);
                  }

                  if (!ZombiePursuitConfig.ENABLE_MOD.get()) {
                     STATES.remove(z.m_20148_());
                  } else {
                     // State is created here and only for fallen zombies, so onHurt and the window
                     // handlers find none until the zombie has ticked once.
                     FearState state = STATES.computeIfAbsent(z.m_20148_(), id -> new FearState());
                     LivingEntity target = z.m_5448_();
                     switch (state.mode) {
                        case NONE:
                           if (isValidThreat(target)) {
                              state.threat = target;
                              state.aggroLostTicks = 0;
                              // Decided once per sighting: a draw below the aggressive chance
                              // makes the zombie fight, otherwise it flees at once.
                              if (z.m_217043_().m_188500_() < ZombiePursuitConfig.FALLEN_SURVIVOR_AGGRESSIVE_CHANCE.get()) {
                                 state.mode = Mode.AGGRO;
                              } else {
                                 startFlee(z, state, target);
                              }
                           }
                           break;
                        case AGGRO:
                           if (isValidThreat(target)) {
                              state.threat = target;
                              state.aggroLostTicks = 0;
                           } else if (++state.aggroLostTicks >= AGGRO_FORGET_TICKS) {
                              state.mode = Mode.NONE;
                              state.threat = null;
                              state.aggroLostTicks = 0;
                           }
                           break;
                        case FLEE:
                           tickFlee(z, state);
                     }

                  }
               }
            }
         }
      }
   }

   /**
    * Clearing the target, calling m_21561_(false) and stopping navigation leaves FleeGoal to pick
    * the next path.
    */
   private static void startFlee(Zombie z, FearState state, LivingEntity threat) {
      state.mode = Mode.FLEE;
      state.threat = threat;
      state.fleeTicks = 0;
      state.noSightTicks = 0;
      z.m_6710_(null);
      z.m_21561_(false);
      z.m_21573_().m_26573_();
   }

   private static void tickFlee(Zombie z, FearState state) {
      LivingEntity threat = state.threat;
      if (isValidThreat(threat) && threat.m_9236_() == z.m_9236_()) {
         LivingEntity currentTarget = z.m_5448_();
         // Only the decoy may stay as target; anything else, such as a player picked by other
         // logic, is cleared each tick.
         if (currentTarget != null && currentTarget != state.decoy) {
            z.m_6710_(null);
         }

         ++state.fleeTicks;
         double distSq = z.m_20280_(threat);
         // Sight is sampled every fifth tick and each miss adds 5, so noSightTicks counts missed
         // ticks in steps of 5. Any successful check resets it to zero. With a limit of 60, twelve
         // misses in a row are needed.
         if (state.fleeTicks % 5 == 0) {
            if (z.m_142582_(threat)) {
               state.noSightTicks = 0;
            } else {
               state.noSightTicks += 5;
            }
         }

         double giveUp = ZombiePursuitConfig.FALLEN_SURVIVOR_FLEE_GIVE_UP_DISTANCE.get();
         boolean tooFar = distSq > giveUp * giveUp;
         // SAFE_DISTANCE_SQ is 12 squared, so lost sight ends the flee only beyond 12 blocks. With
         // a give-up distance of 32, tooFar needs distSq above 1024.
         boolean lostSight = state.noSightTicks >= ZombiePursuitConfig.FALLEN_SURVIVOR_LOSE_SIGHT_TICKS.get() && distSq > SAFE_DISTANCE_SQ;
         if (tooFar || lostSight) {
            endFlee(z, state);
         }
      } else {
         // A threat that is no longer a valid player, or is in another level, ends the flee at
         // once.
         endFlee(z, state);
      }
   }

   private static void endFlee(Zombie z, FearState state) {
      state.mode = Mode.NONE;
      state.threat = null;
      state.fleeTicks = 0;
      state.noSightTicks = 0;
      z.m_21573_().m_26573_();
   }

   @SubscribeEvent(
      priority = EventPriority.HIGH
   )
   public static void onChangeTarget(LivingChangeTargetEvent event) {
      // A null new target returns early, so clearing a target with m_6710_(null) is never
      // cancelled.
      if (event.getNewTarget() != null) {
         if (event.getEntity() instanceof Zombie z) {
            if (!z.m_9236_().m_5776_()) {
               if (isRegularZombie(z)) {
                  FearState state = STATES.get(z.m_20148_());
                  if (state != null) {
                     if (state.mode == Mode.FLEE) {
                        // While fleeing, every retarget is cancelled except the decoy assignment
                        // made inside the open window.
                        if (!state.windowOpen) {
                           event.setCanceled(true);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   // While fleeing, target an unspawned armor stand placed ahead in the flee direction
   // so chase logic runs toward it; closeFleeWindow clears it again later in the tick.
   @SubscribeEvent(
      priority = EventPriority.HIGH
   )
   public static void openFleeWindow(LivingEvent.LivingTickEvent event) {
      if (event.getEntity() instanceof Zombie z) {
         if (!z.m_9236_().m_5776_()) {
            if (z.m_6084_()) {
               if (isRegularZombie(z)) {
                  FearState state = STATES.get(z.m_20148_());
                  if (state != null && state.mode == Mode.FLEE && state.threat != null) {
                     if (ZombiePursuitConfig.ENABLE_MOD.get() && isFallen(z)) {
                        // One decoy per zombie is reused across ticks; it is created again only
                        // when missing or when it belongs to a different level than the zombie.
                        if (state.decoy == null || state.decoy.m_9236_() != z.m_9236_()) {
                           state.decoy = EntityType.f_20529_.m_20615_(z.m_9236_());
                           if (state.decoy == null) {
                              return;
                           }
                        }

                        Vec3 dir = fleeDirection(z, state);
                        // For example, a zombie at (0, 64, 0) fleeing along (1, 0, 0) gets its
                        // decoy at (10, 68, 0).
                        state.decoy.m_6034_(z.m_20185_() + dir.f_82479_ * 10.0D, z.m_20186_() + 4.0D, z.m_20189_() + dir.f_82481_ * 10.0D);
                        state.windowOpen = true;
                        ZombiePursuitEvents.setChasing(z, true);
                        z.m_6710_(state.decoy);
                     }
                  }
               }
            }
         }
      }
   }

   @SubscribeEvent(
      priority = EventPriority.LOW
   )
   public static void closeFleeWindow(LivingEvent.LivingTickEvent event) {
      if (event.getEntity() instanceof Zombie z) {
         if (!z.m_9236_().m_5776_()) {
            FearState state = STATES.get(z.m_20148_());
            if (state != null && state.windowOpen) {
               state.windowOpen = false;
               if (state.decoy != null && z.m_5448_() == state.decoy) {
                  z.m_6710_(null);
               }

            }
         }
      }
   }

   /**
    * There are three fallbacks. The current path goal wins if it is more than 1.5 blocks away
    * horizontally; for example, a zombie at x 0.5, z 0.5 with goal block (3, _, 0) gives dx 3 and
    * dz 0, so (1, 0, 0). Next comes the direction from the threat to the zombie. Last comes the
    * facing from m_146908_.
    */
   private static Vec3 fleeDirection(Zombie z, FearState state) {
      PathNavigation nav = z.m_21573_();
      BlockPos goal = nav.m_26567_();
      if (goal != null && !nav.m_26571_()) {
         double dx = goal.m_123341_() + 0.5D - z.m_20185_();
         double dz = goal.m_123343_() + 0.5D - z.m_20189_();
         double len = Math.sqrt(dx * dx + dz * dz);
         if (len > 1.5D) {
            return new Vec3(dx / len, 0.0D, dz / len);
         }
      }

      LivingEntity threat = state.threat;
      if (threat != null) {
         double dx = z.m_20185_() - threat.m_20185_();
         double dz = z.m_20189_() - threat.m_20189_();
         double len = Math.sqrt(dx * dx + dz * dz);
         if (len > 0.001D) {
            return new Vec3(dx / len, 0.0D, dz / len);
         }
      }

      // 0.017453292 is pi over 180, turning degrees into radians; a yaw of 90 gives (-1, 0, 0).
      float yaw = z.m_146908_() * 0.017453292F;
      return new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
   }

   @SubscribeEvent(
      priority = EventPriority.LOW
   )
   public static void onHurt(LivingHurtEvent event) {
      if (event.getEntity() instanceof Zombie z) {
         if (!z.m_9236_().m_5776_()) {
            if (event.getAmount() <= 0.0F) {
               return;
            } else {
               if (isFallen(z)) {
                  FearState state = STATES.get(z.m_20148_());
                  if (state == null) {
                     return;
                  }

                  Entity attacker = event.getSource().m_7639_();
                  LivingEntity threat = isValidThreat(attacker instanceof LivingEntity ? (LivingEntity)attacker : null) ? (LivingEntity)attacker : null;
                  // In AGGRO, any hurt switches to flight, away from a valid attacking player if
                  // there is one, otherwise from the remembered threat.
                  if (state.mode == Mode.AGGRO) {
                     LivingEntity newThreat = threat != null ? threat : state.threat;
                     if (isValidThreat(newThreat)) {
                        startFlee(z, state, newThreat);
                     }
                  } else if (state.mode == Mode.FLEE && threat != null) {
                     state.threat = threat;
                  }

               }
            }
         }
      }
   }

   /**
    * Activity is driven entirely by STATES: the goal runs only while the zombie's state is FLEE
    * with a threat. The MOVE and LOOK flags keep goals that claim the same flags from running
    * alongside it.
    */
   private static final class FleeGoal extends Goal {
      private final Zombie zombie;
      private int repathCooldown;

      private FleeGoal(Zombie zombie) {
         this.zombie = zombie;
         this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
      }

      private LivingEntity threat() {
         FearState state = STATES.get(this.zombie.m_20148_());
         return state != null && state.mode == Mode.FLEE ? state.threat : null;
      }

      public boolean m_8036_() {
         return this.zombie.m_6084_() && this.threat() != null;
      }

      public boolean m_8045_() {
         return this.m_8036_();
      }

      public boolean m_183429_() {
         return true;
      }

      public void m_8056_() {
         this.repathCooldown = 0;
      }

      /**
       * Stopping navigation on exit drops any flee path so other goals start from rest.
       */
      public void m_8041_() {
         this.zombie.m_21573_().m_26573_();
      }

      public void m_8037_() {
         LivingEntity threat = this.threat();
         if (threat != null) {
            // No new path is requested while the climbing, ledge-grab or parkour helpers report
            // the zombie busy; the cooldown is not counted down then either.
            if (!ZombieClimbing.isClimbing(this.zombie) && !ZombieLedgeGrab.isBusy(this.zombie) && !ZombieParkour.isJumping(this.zombie)) {
               PathNavigation nav = this.zombie.m_21573_();
               --this.repathCooldown;
               // A new path is requested every 10 ticks, or sooner when m_26571_ reports true for
               // the navigation.
               if (this.repathCooldown <= 0 || nav.m_26571_()) {
                  this.repathCooldown = 10;
                  this.runAwayFrom(threat, nav);
               }

            }
         }
      }

      private double fleeSpeedModifier() {
         double calm = ZombiePursuitConfig.CALM_SPEED.get();
         double chase = ZombiePursuitConfig.CHASE_SPEED.get();
         // The flee speed scales with how much faster chasing is than calm walking, never below 1.
         // For example, calm 0.5 and chase 1.0 give 2.0, and a multiplier of 1.2 yields 2.4.
         double chaseRatio = Math.max(1.0D, chase / calm);
         return chaseRatio * ZombiePursuitConfig.FALLEN_SURVIVOR_FLEE_SPEED_MULTIPLIER.get();
      }

      private void runAwayFrom(LivingEntity threat, PathNavigation nav) {
         double speed = this.fleeSpeedModifier();
         double currentDistSq = threat.m_20280_(this.zombie);

         // Up to four random candidates are tried. One is rejected if it is closer to the threat
         // than the zombie is now, and the first one whose path navigation accepts wins.
         for(int attempt = 0; attempt < 4; ++attempt) {
            Vec3 pos = DefaultRandomPos.m_148407_(this.zombie, 20, 8, threat.m_20182_());
            if (pos != null && !(threat.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_) < currentDistSq)) {
               Path path = nav.m_26524_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0);
               if (path != null && nav.m_26536_(path, speed)) {
                  return;
               }
            }
         }

         // No usable random position: head straight away from the threat instead.
         Vec3 away = this.zombie.m_20182_().m_82546_(threat.m_20182_());
         away = new Vec3(away.f_82479_, 0.0D, away.f_82481_);
         // When the zombie and the threat share almost the same horizontal position, a random
         // horizontal angle replaces the zero vector, which could not be normalized.
         if (away.m_82556_() < 1.0E-4D) {
            double ang = this.zombie.m_217043_().m_188500_() * Math.PI * 2.0D;
            away = new Vec3(Math.cos(ang), 0.0D, Math.sin(ang));
         }

         // For example, a zombie at (0, 64, 0) and a threat at (3, 64, 4) give away (-3, 0, -4),
         // length 5, so the target becomes (-7.2, 64, -9.6).
         away = away.m_82541_().m_82490_(12.0D);
         Path path = nav.m_26524_(this.zombie.m_20185_() + away.f_82479_, this.zombie.m_20186_(), this.zombie.m_20189_() + away.f_82481_, 0);
         if (path != null) {
            nav.m_26536_(path, speed);
         } else {
            // With no path at all, the move control is pointed straight at the same spot at the
            // flee speed.
            this.zombie.m_21566_().m_6849_(this.zombie.m_20185_() + away.f_82479_, this.zombie.m_20186_(), this.zombie.m_20189_() + away.f_82481_, speed);
         }
      }
   }
}
