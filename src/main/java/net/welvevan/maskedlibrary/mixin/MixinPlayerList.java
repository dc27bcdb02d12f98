/*
 * Mixin on the server's player list that declares no injections or members.
 */
package net.welvevan.maskedlibrary.mixin;

import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(PlayerList.class)
public abstract class MixinPlayerList {

}
