/*
 * Declares an empty interface with no members in q.a.media.
 */
package q.a.media;

public interface Observer {
}
