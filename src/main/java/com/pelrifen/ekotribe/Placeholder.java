/*
 * An empty package-private class with no fields or methods.
 */
package com.pelrifen.ekotribe;

class Placeholder {
}
