/*
 * Loads typefaces from the assets fonts folder through a process-wide cache, and sets two-part
 * text on a TextView where each part carries its own text appearance style. The two methods are
 * independent of each other.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.util.SimpleArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

/**
 * Typeface helper
 */
public class TypefaceHelper
{
	/**
	 * Keyed by the font name exactly as passed, so a String and another CharSequence with the same
	 * text may be different keys.
	 */
	private static final SimpleArrayMap typefaceCache = new SimpleArrayMap();

	public static Typeface getTypeface(@NonNull Context context, @NonNull CharSequence fontName)
	{
		// Locking the cache makes the check and the load one step, so each name is loaded at most
		// once.
		synchronized(typefaceCache)
		{
			Typeface typeface;

			if(!typefaceCache.containsKey(fontName))
			{
				// For fontName title.ttf this loads assets/fonts/title.ttf.
				typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
				typefaceCache.put(fontName, typeface);
			}
			else
			{
				typeface = (Typeface) typefaceCache.get(fontName);
			}

			return typeface;
		}
	}

	public static void setTwoToneText(@NonNull TextView textView, @NonNull String first, @NonNull String second, @StyleRes int firstStyle, @StyleRes  int secondStyle)
	{
		Context context = textView.getContext();
		// The leading space separates the parts and takes the second style.
		String spacedSecond = " " + second;

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder.append(createSpan(context, first, firstStyle));
		spannableStringBuilder.append(createSpan(context, spacedSecond, secondStyle));
		textView.setText(spannableStringBuilder.subSequence(0, spannableStringBuilder.length()), TextView.BufferType.SPANNABLE);
	}

	private static SpannableString createSpan(Context context, String text, int style)
	{
		SpannableString span = new SpannableString(text);

		// INCLUSIVE_INCLUSIVE lets text inserted at either end inherit the style.
		span.setSpan(new TextAppearanceSpan(context, style), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return span;
	}
}
