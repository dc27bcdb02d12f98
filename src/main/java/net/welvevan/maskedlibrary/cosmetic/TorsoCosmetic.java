/*
 * Torso cosmetics with display names; next() returns the following constant and wraps, so
 * GOLDEN_SATCHEL (ordinal 1) gives (1 + 1) % 2 = 0, which is NONE.
 */
package net.welvevan.maskedlibrary.cosmetic;

public enum TorsoCosmetic {
    NONE("None"),
    GOLDEN_SATCHEL("Golden Satchel");

    private final String displayName;

    TorsoCosmetic(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() { return displayName; }

    public TorsoCosmetic next() {
        TorsoCosmetic[] values = values();
        return values[(this.ordinal() + 1) % values.length];
    }
}
