// Stands in for Minecraft's FriendlyByteBuf: var-ints and floats in a growing byte buffer.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ByteBuffer reading;

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public FriendlyByteBuf writeFloat(float value) {
        written.writeBytes(ByteBuffer.allocate(4).putFloat(value).array());
        return this;
    }

    public int readVarInt() {
        int value = 0;
        // There is no length limit here. Minecraft throws once a var-int runs past five bytes,
        // while this loop keeps reading.
        for (int shift = 0; ; shift += 7) {
            byte next = reader().get();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
    }

    public float readFloat() {
        return reader().getFloat();
    }

    private ByteBuffer reader() {
        if (reading == null) {
            // The written bytes are copied once, at the first read, so anything written after that
            // is never read. Minecraft's buffer keeps reads and writes in one store.
            reading = ByteBuffer.wrap(written.toByteArray());
        }
        return reading;
    }
}
