// Stand-in for Minecraft's Identifier.
package net.minecraft.resources;

/**
 * No character checks; Minecraft rejects invalid namespaces and paths.
 */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    public static Identifier parse(String id) {
        String[] parts = id.split(":", 2);
        return parts.length < 2 ? withDefaultNamespace(id) : new Identifier(parts[0], parts[1]);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
