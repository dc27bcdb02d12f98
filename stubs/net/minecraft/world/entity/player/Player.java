// Stand-in for Minecraft's Player; system messages are printed as chat.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Avatar;

public class Player extends Avatar {
    public Player(String name) {
        super(name);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat " + getName().getString() + "] " + message.getString());
    }
}
