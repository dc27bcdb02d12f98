// Stand-in for Minecraft's FriendlyByteBuf, over a byte array.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
    private final ByteBuffer out = ByteBuffer.allocate(1 << 16);
    private ByteBuffer in;

    private ByteBuffer in() {
        // Later writes are unseen once reading starts.
        if (in == null) in = out.duplicate().flip();
        return in;
    }

    public void writeUUID(UUID uuid) {
        out.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
    }

    public UUID readUUID() {
        return new UUID(in().getLong(), in().getLong());
    }

    public void writeEnum(Enum<?> value) {
        out.putInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[in().getInt()];
    }

    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Length as a four-byte int here; Minecraft writes a VarInt.
        out.putInt(bytes.length).put(bytes);
    }

    public String readUtf() {
        byte[] bytes = new byte[in().getInt()];
        in().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
