// Stand-in for Minecraft's SubmitNodeCollector: records what is submitted for drawing.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class SubmitNodeCollector {
    public final List<String> submitted = new ArrayList<>();
}
