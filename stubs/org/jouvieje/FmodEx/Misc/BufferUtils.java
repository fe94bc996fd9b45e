/* Stand-in for NativeFmodEx (org.jouvieje.FmodEx): buffers shared with the engine. */
package org.jouvieje.FmodEx.Misc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferUtils
{
	public static ByteBuffer newByteBuffer(int capacity)
	{
		return ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
	}
}
