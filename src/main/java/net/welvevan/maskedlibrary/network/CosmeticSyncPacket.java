/*
 * Custom payload saying which head or torso cosmetic a given player now has, carried as the
 * player's UUID, the slot type and the cosmetic enum constant's name. The two factory methods turn
 * a cosmetic enum into that name string. The codec writes UUID, slot enum and name in that order,
 * and the decoder reads them back in the same order.
 */
package net.welvevan.maskedlibrary.network;

import java.util.UUID;

import net.welvevan.maskedlibrary.cosmetic.CosmeticType;
import net.welvevan.maskedlibrary.cosmetic.HeadCosmetic;
import net.welvevan.maskedlibrary.cosmetic.TorsoCosmetic;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record CosmeticSyncPacket(UUID playerUuid, CosmeticType cosmeticType, String cosmeticName)
        implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("maskedlibrary", "cosmetic_sync");
    public static final Type<CosmeticSyncPacket> TYPE = new Type<>(ID);
    public static final StreamCodec<FriendlyByteBuf, CosmeticSyncPacket> CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeUUID(packet.playerUuid());
                buf.writeEnum(packet.cosmeticType());
                // The decoder below must read the fields in exactly this order, or each field
                // would be decoded from another field's bytes.
                buf.writeUtf(packet.cosmeticName());
            },
            buf -> new CosmeticSyncPacket(buf.readUUID(), buf.readEnum(CosmeticType.class), buf.readUtf())
    );

    public static CosmeticSyncPacket head(UUID uuid, HeadCosmetic cosmetic) {
        return new CosmeticSyncPacket(uuid, CosmeticType.HEAD, cosmetic.name());
    }

    public static CosmeticSyncPacket torso(UUID uuid, TorsoCosmetic cosmetic) {
        return new CosmeticSyncPacket(uuid, CosmeticType.TORSO, cosmetic.name());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
