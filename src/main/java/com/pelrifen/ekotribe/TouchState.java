/*
 * Enumerates the touch states NONE, DRAG and ZOOM.
 */
package com.pelrifen.ekotribe;

enum TouchState
{
	NONE,
	DRAG,
	ZOOM,
}
