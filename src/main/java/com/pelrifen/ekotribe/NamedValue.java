/*
 * Immutable pairing of a name with a float value; toString prints both, e.g.
 * NamedValue[name=x,value=1.500000].
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;

public class NamedValue
{
	private final String name;
	private final float value;

	public NamedValue(@NonNull String name, float value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public float getValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return String.format("%s[name=%s,value=%f]", getClass().getSimpleName(), name, value);
	}
}
