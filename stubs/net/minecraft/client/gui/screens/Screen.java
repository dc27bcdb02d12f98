// Stand-in for Minecraft's Screen; rendering prints the title and the buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public final List<Button> buttons = new ArrayList<>();
    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        buttons.add(widget);
        return widget;
    }

    public void open() {
        buttons.clear();
        init();
        render();
    }

    /**
     * Prints the title and numbered labels to standard output; Minecraft's Screen draws them
     * instead.
     */
    public void render() {
        System.out.println("[screen] " + title.getString());
        for (int i = 0; i < buttons.size(); i++) {
            System.out.println("  [" + (i + 1) + "] " + buttons.get(i).getMessage().getString());
        }
    }
}
