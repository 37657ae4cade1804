/*
 * Reads a table header from a ByteBuffer: init finds the table's vtable through a relative offset
 * stored at the table position, and getFieldOffset reads field offsets from that vtable, giving 0
 * past its length.
 */
package app.buffer.table;

import java.nio.ByteBuffer;

public class BufferTable {
    public ByteBuffer buffer;
    public int tablePos;
    public int vtableLength;
    public int vtableStart;

    public BufferTable() {
        if (TableCache.instance == null) {
            TableCache.instance = new TableCache(null);
        }
    }

    public final int getFieldOffset(int i) {
        if (i < this.vtableLength) {
            return this.buffer.getShort(this.vtableStart + i);
        }
        return 0;
    }

    public final void init(int i, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.tablePos = i;
            int i2 = byteBuffer.getInt(i);
            // Example: a table at 100 holding 12 puts the vtable at 88, and the short at 88 bounds
            // the offsets getFieldOffset accepts.
            int i3 = i - i2;
            this.vtableStart = i3;
            this.vtableLength = this.buffer.getShort(i3);
            return;
        }
        this.tablePos = 0;
        this.vtableStart = 0;
        this.vtableLength = 0;
    }
}
