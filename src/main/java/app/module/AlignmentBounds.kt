/*
 * Plain holder for a rectangle's minimum and maximum x and y edges.
 */
package app.module

data class AlignmentBounds(val xMin: Float, val yMin: Float, val xMax: Float, val yMax: Float)
