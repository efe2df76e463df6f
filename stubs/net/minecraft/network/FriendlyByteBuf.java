// Stand-in for Minecraft's FriendlyByteBuf: not the game's code (see README). A growing byte
// array with separate read and write positions.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex, readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        grow(4);
        for (int shift = 24; shift >= 0; shift -= 8) data[writerIndex++] = (byte) (value >>> shift);
        return this;
    }

    public int readInt() {
        readable(4);
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | data[readerIndex++] & 0xFF;
        return value;
    }

    /** A UTF-8 string behind its byte length. */
    public FriendlyByteBuf m_130070_(String s) {
        // The length goes first as a four-byte int here; the game writes it as a VarInt and caps
        // the string length, so the bytes differ.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        grow(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public String m_130277_() {
        int length = readInt();
        readable(length);
        readerIndex += length;
        return new String(data, readerIndex - length, length, StandardCharsets.UTF_8);
    }

    private void grow(int bytes) {
        if (writerIndex + bytes > data.length) data = Arrays.copyOf(data, (writerIndex + bytes) * 2);
    }

    private void readable(int bytes) {
        if (readerIndex + bytes > writerIndex) throw new IndexOutOfBoundsException("read past the end");
    }
}
