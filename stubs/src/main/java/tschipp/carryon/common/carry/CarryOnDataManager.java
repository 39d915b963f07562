// Stand-in for Carry On, not its code: only what this mod and the stand-in game call.
package tschipp.carryon.common.carry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CarryOnDataManager {
    private static final Map<Player, CarryOnData> DATA = new HashMap<>();

    public static CarryOnData getCarryData(Player player) { return DATA.computeIfAbsent(player, p -> new CarryOnData()); }
    public static void setCarryData(Player player, CarryOnData data) { DATA.put(player, data); }

    // Carry On's own pick-up, which the stand-in game drives: the data holds the type and the entity, which rides the carrier
    public static void pickUp(Player carrier, Entity entity) {
        CarryOnData data = getCarryData(carrier);
        data.type = entity instanceof Player ? CarryOnData.CarryType.PLAYER : CarryOnData.CarryType.ENTITY;
        data.entity = entity;
        entity.m_20329_(carrier);
        setCarryData(carrier, data);
    }
}
