package com.pelrifen.ekotribe;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

/**
 * A chord image and its file name; the bitmap is null when the image could not be read.
 */
public class HandbookItem
{
	private final String name;
	private final Bitmap bitmap;

	public HandbookItem(String name, @Nullable Bitmap bitmap)
	{
		this.name = name;
		this.bitmap = bitmap;
	}

	public String getName()
	{
		return name;
	}

	@Nullable
	public Bitmap getBitmap()
	{
		return bitmap;
	}
}
