/*
 * Declares the Forge mod with id carry_on; the class holds no code.
 */
package org.eldevex.generated.carry_on_MdgTv;

import net.minecraftforge.fml.common.Mod;

@Mod("carry_on")
public class Entrypoint_carry_on {
}
