/*
 * Head cosmetics with display names; next() cycles in declaration order, so CROWN wraps back to
 * NONE.
 */
package net.welvevan.maskedlibrary.cosmetic;

public enum HeadCosmetic {
    NONE("None"),
    CROWN("Crown");

    private final String displayName;

    HeadCosmetic(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() { return displayName; }

    public HeadCosmetic next() {
        HeadCosmetic[] values = values();
        return values[(this.ordinal() + 1) % values.length];
    }
}
