/*
 * Immutable news item with a name, a creation time in epoch milliseconds and a read flag; the
 * one-argument constructor stamps the current time and marks the item unread.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;

public class NewsMessage
{
	private final String name;
	private final long timestamp;
	private final boolean read;

	public NewsMessage(@NonNull String name)
	{
		this(name, System.currentTimeMillis(), false);
	}

	public NewsMessage(@NonNull String name, long timestamp, boolean read)
	{
		this.name = name;
		this.timestamp = timestamp;
		this.read = read;
	}

	public String getName()
	{
		return name;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public boolean isRead()
	{
		return read;
	}
}
