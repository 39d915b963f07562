/*
 * Turns a client's throw request into either a throw or a gentle drop of the entity the player is
 * carrying. The client sends its charge time as a single long on the C2S_THROW channel, and the
 * server receiver reads it and queues handleThrow on the server thread. handleThrow runs a chain
 * of early exits (system switch, per-player packet cooldown, pickup delay, a live carried entity),
 * then calls either safeDrop or releases the entity ahead of the player with a speed scaled by
 * charge. Both per-player maps are shared static state, and LAST_PICKUP_TICK is filled only by
 * markPickup.
 */
package net.meltavo.carry_on.network;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.meltavo.carry_on.CarryOnThrowAddon;
import net.meltavo.carry_on.config.ThrowState;

public class ThrowPackets {
    public static final ResourceLocation C2S_THROW = new ResourceLocation(CarryOnThrowAddon.MOD_ID, "c2s_throw");
    /**
     * Wall-clock millis of the last packet that got past the cooldown, keyed by player UUID; it is
     * a concurrent map because it is static and shared across all players.
     */
    private static final Map<UUID, Long> LAST_PACKET_RECEIVE_MS = new ConcurrentHashMap<>();
    /**
     * Value of m_46467_ at each player's last recorded pickup; players never marked read as 0.
     */
    private static final Map<UUID, Long> LAST_PICKUP_TICK = new ConcurrentHashMap<>();

    /**
     * Writes exactly one long, which is all the receiver reads back.
     */
    public static void sendThrowRequest(long chargeMs) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeLong(chargeMs);
        ClientPlayNetworking.send(C2S_THROW, buf);
    }

    public static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(C2S_THROW, (server, player, handler, buf, sender) -> {
            long chargeMs = buf.readLong();
            // The long is read on the receiving thread and only that plain value is captured, so
            // the world changes in handleThrow happen inside server.execute.
            server.execute(() -> handleThrow(player, chargeMs));
        });
    }

    private static void handleThrow(ServerPlayer player, long chargeMs) {
        try {
            long nowMs = System.currentTimeMillis();
            long last = LAST_PACKET_RECEIVE_MS.getOrDefault(player.m_20148_(), 0L);

            if (!ThrowState.ENABLE_THROW_SYSTEM) {
                ThrowState.log("[Server] Throw system disabled. Ignoring.");
                return;
            }

            // With a cooldown of 200, a packet accepted at 1000 followed by one at 1150 gives 150
            // < 200, so the second is ignored and last stays 1000.
            if (nowMs - last < ThrowState.SERVER_PACKET_COOLDOWN_MS) {
                ThrowState.log("[Server] Ignored spam packet from " + player.m_7755_().getString());
                return;
            }
            // Stored only once the cooldown has passed, so ignored packets don't extend the
            // window, but a packet later stopped by the pickup delay still resets it.
            LAST_PACKET_RECEIVE_MS.put(player.m_20148_(), nowMs);

            // ✅ CarryOn pickup delay check
            long nowTick = player.m_284548_().m_46467_();
            long lastPickup = LAST_PICKUP_TICK.getOrDefault(player.m_20148_(), 0L);
            // Blocks throws for PICKUP_DELAY_TICK after markPickup; with no record the baseline is
            // 0.
            if (nowTick - lastPickup < ThrowState.PICKUP_DELAY_TICK) {
                ThrowState.log("[Server] Throw blocked (within pickup delay)");
                return;
            }

            // ✅ ดึง entity ที่ถืออยู่
            Entity carried = null;
            try {
                carried = CarryOnThrowAddon.carriedProvider().getCarriedEntity(player);
            } catch (Exception e) {
                // A provider failure is logged and then treated like carrying nothing.
                CarryOnThrowAddon.LOGGER.error("[CarryOnServer] Failed to get carried entity: " + e.getMessage());
            }

            if (carried == null) {
                ThrowState.log("[Server] No carried entity found");
                return;
            }

            if (carried.m_213877_()) {
                ThrowState.log("[Server] Entity already removed");
                return;
            }

            Level world = player.m_9236_();

            // ✅ ไม่มี charge แล้ว → วางแบบ safe
            if (chargeMs <= 0 || chargeMs < ThrowState.MIN_CHARGE_MS) {
                // Zero, negative or below-minimum charges end in a drop, never a throw.
                safeDrop(player, carried);
                return;
            }

            // ✅ Clamp charge และคำนวณ speed
            long clamped = (long) Mth.m_14036_(chargeMs, ThrowState.MIN_CHARGE_MS, ThrowState.MAX_CHARGE_MS);
            // With MIN 100 and MAX 1100, a charge of 600 gives t = 500 / 1000 = 0.5; any charge
            // over MAX clamps to t = 1.
            float t = (float) (clamped - ThrowState.MIN_CHARGE_MS)
                    / (float) (ThrowState.MAX_CHARGE_MS - ThrowState.MIN_CHARGE_MS);
            // Mth.m_14179_ maps t onto the SPEED_MIN to SPEED_MAX range.
            float speed = Mth.m_14179_(t, ThrowState.SPEED_MIN, ThrowState.SPEED_MAX);

            Vec3 look = player.m_20154_().m_82541_();

            // ✅ เช็ค Collision ก่อน throw
            if (ThrowState.BLOCK_COLLISION_CHECK) {
                Vec3 eyePos = player.m_20299_(1f);
                // The ray runs from the eyes to one block past the throw offset and checks only
                // block colliders, ignoring fluids.
                Vec3 targetPos = eyePos.m_82549_(look.m_82490_(ThrowState.THROW_FORWARD_OFFSET + 1.0));
                HitResult hit = world.m_45547_(
                        new ClipContext(eyePos, targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                // If a block lies in that path, the entity is dropped rather than launched into
                // it.
                if (hit.m_6662_() == HitResult.Type.BLOCK) {
                    safeDrop(player, carried);
                    ThrowState.log("[Server] Throw blocked by obstacle — dropping safely.");
                    return;
                }
            }

            Vec3 velocity = look.m_82490_(speed);

            if (carried instanceof ServerPlayer other) {
                if (other.m_20159_()) other.m_8127_(); // stop riding
                ThrowState.log("[Server] Released passenger player before throw");
            }

            // ✅ เลือกจุดปล่อยที่ "เหนือ" ศูนย์กลางผู้เล่น และขยับล่วงหน้านิดเดียว
            Vec3 releasePos = player.m_20182_()
                    .m_82549_(look.m_82490_(ThrowState.THROW_FORWARD_OFFSET + ThrowState.SAFE_THROW_OFFSET))
                    .m_82520_(0.0, ThrowState.THROW_HEIGHT_OFFSET, 0.0);

            // Release happens before the position and velocity are set, so they are applied to the
            // entity once the provider has let it go.
            CarryOnThrowAddon.carriedProvider().release(player, carried);

            carried.m_6034_(releasePos.f_82479_, releasePos.f_82480_, releasePos.f_82481_);

            // ✅ Send velocity
            carried.m_20256_(velocity);
            carried.f_19864_ = true;

            // ✅ Throw sound
            if (ThrowState.ENABLE_SOUND && world instanceof ServerLevel sw) {
                sw.m_5594_(null, player.m_20183_(), SoundEvents.f_11687_ , SoundSource.PLAYERS, 0.8f, 1.2f);
            }

            ThrowState.log("[Server] Threw entity=" + carried.m_6095_().m_147048_() + " speed=" + speed);

        } catch (Exception e) {
            // Any failure is only logged; the request is dropped and nothing is retried.
            CarryOnThrowAddon.LOGGER.error("[CarryOnServer] Exception in handleThrow", e);
        }
    }

    // ✅ วางลงเบา ๆ ตรงหน้าผู้เล่น
    private static void safeDrop(ServerPlayer player, Entity carried) {
        try {
            // Drop point is DROP_DISTANCE along the m_20252_ direction, lifted 0.1 so it sits just
            // above the player's feet level, with the velocity zeroed below.
            Vec3 front = player.m_20182_()
                    .m_82549_(player.m_20252_(1f).m_82541_().m_82490_(ThrowState.DROP_DISTANCE))
                    .m_82520_(0, 0.1, 0);
            CarryOnThrowAddon.carriedProvider().release(player, carried);
            carried.m_6021_(front.f_82479_, front.f_82480_, front.f_82481_);
            carried.m_20256_(Vec3.f_82478_);
            carried.f_19864_ = true;

            if (ThrowState.ENABLE_SOUND && player.m_9236_() instanceof ServerLevel sw)
                sw.m_5594_(null, player.m_20183_(), SoundEvents.f_12215_.m_203334_(), SoundSource.PLAYERS, 0.6f, 1.6f);

            ThrowState.log("[Server] Dropped entity safely.");
        } catch (Exception e) {
            CarryOnThrowAddon.LOGGER.error("[CarryOnServer] Error in safeDrop", e);
        }
    }

    // ✅ จดบันทึกเวลา pickup เพื่อ delay การ throw
    public static void markPickup(ServerPlayer player) {
        // Callers must call this at pickup time, or the pickup delay in handleThrow never applies
        // for that player.
        LAST_PICKUP_TICK.put(player.m_20148_(), player.m_284548_().m_46467_());
    }
}
