/*
 * Names the two cosmetic slots a player can fill, head and torso.
 */
package net.welvevan.maskedlibrary.cosmetic;

public enum CosmeticType {
    HEAD,
    TORSO
}
