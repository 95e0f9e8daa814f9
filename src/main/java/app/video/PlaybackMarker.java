/*
 * Declares an empty interface with no methods.
 */
package app.video;

public interface PlaybackMarker
{
}
