// Stand-in for a player-listener marker of an outside media-player library, known here only by its
// obfuscated name q.a.a.a.a.f_2; its callers implement no methods of it.
package q.a.a.a.a;

public interface f_2 {
}
